/*
 * Runs member injection for the map activity once its context becomes available: the first call
 * sets the activity's injected flag and hands the activity to the generated component's attach
 * method, and later calls do nothing.
 */
package app.map;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import ro.ixtetec.ixtetec.ui.map.MapsActivity;

public class ActivityContextListener implements OnContextAvailableListener {

    public final HiltActivityBase activity;

    public ActivityContextListener(HiltActivityBase hiltActivityBase) {
        this.activity = hiltActivityBase;
    }

    @Override
    public void onContextAvailable(Context context) {
        HiltActivityBase hiltActivityBase = this.activity;
        if (!hiltActivityBase.injected) {
            hiltActivityBase.injected = true;
            ((MapActivityCallback) hiltActivityBase.generatedComponent()).attach((MapsActivity) hiltActivityBase);
        }
    }
}
