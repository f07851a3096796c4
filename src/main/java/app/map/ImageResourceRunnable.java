/*
 * Runnable that sets a single icon on its image view and serves as a start action of the icon
 * animations: mode 1 shows the play icon, while mode 0 or any other mode shows the pause icon.
 * Mode and view are fixed at construction, and run throws if the view is null.
 */
package app.map;

import kotlin.jvm.internal.Intrinsics;

import android.widget.ImageView;

import ro.ixtetec.ixtetec.R;

/** Sets the icon of the image view, chosen by mode. */
public final class ImageResourceRunnable implements Runnable {
    public final int mode;
    public final ImageView view;


    public ImageResourceRunnable(ImageView imageView, int i) {
        this.mode  = i;
        this.view = imageView;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:  { // mode 0: pause icon.
                ImageView imageView = this.view;
                Intrinsics.checkNotNullParameter(imageView, "$this_apply");
                imageView.setImageResource(R.drawable.baseline_pause_24);
                return;
            }
            case 1:  { // mode 1: play icon.
                ImageView imageView = this.view;
                Intrinsics.checkNotNullParameter(imageView, "$this_apply");
                imageView.setImageResource(R.drawable.play_icon);
                return;
            }
            // Mode 2, which ImageFadeRunnable passes, lands here.
            default: { // other modes: pause icon.
                ImageView imageView = this.view;
                Intrinsics.checkNotNullParameter(imageView, "$this_apply");
                imageView.setImageResource(R.drawable.baseline_pause_24);
            }
        }
    }
}
