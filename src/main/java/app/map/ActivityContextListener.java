package app.map;

import android.content.Context;

import ro.ixtetec.ixtetec.ui.map.MapsActivity;

public class ActivityContextListener implements b.b_2 {

    public final HiltActivityBase activity;

    public ActivityContextListener(HiltActivityBase hiltActivityBase) {
        this.activity = hiltActivityBase;
    }

    @Override
    public void a(Context context) {
        HiltActivityBase hiltActivityBase = this.activity;
        // Injects only once, however often a context becomes available. The cast requires the
        // activity to be a MapsActivity.
        if (!hiltActivityBase.injected) {
            hiltActivityBase.injected = true;
            ((MapActivityCallback) hiltActivityBase.f()).attach((MapsActivity) hiltActivityBase);
        }
    }
}
