/*
 * Returns a view to full scale and opacity over the given duration, then enables it again when
 * that animation ends. This undoes the shrink-and-disable step that ViewAnimations.pulse starts.
 */
package app.util;

import android.view.View;

public final class BounceRunnable implements Runnable {
    public BounceRunnable(View view, long duration) {
        this.view = view;
        this.duration = duration;
    }

    public final View view;
    public final long duration;

    public final void run() {
        View this_bounce = this.view;
        long duration2 = this.duration;
        this_bounce.animate().setDuration(duration2).scaleX(1.0f).scaleY(1.0f).alpha(1.0f).withEndAction(() -> this_bounce.setEnabled(true));
    }
}
