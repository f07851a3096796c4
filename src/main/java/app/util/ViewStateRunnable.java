/*
 * Prepares a view before an animation. Mode 0 makes it VISIBLE at zero alpha so it can fade in.
 * Any other mode disables the view so it ignores input while pulse shrinks it.
 */
package app.util;

import android.view.View;

public final class ViewStateRunnable implements Runnable {
    public final int mode;
    public final View view;

    public ViewStateRunnable(View view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    public final void run() {
        switch (this.mode) {
            case 0:
                View this_reveal = this.view;
                this_reveal.setAlpha(0.0f);
                this_reveal.setVisibility(View.VISIBLE);
                return;
            default:
                View this_bounce = this.view;
                this_bounce.setEnabled(false);
                return;
        }
    }
}
