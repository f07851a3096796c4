package app.map;

import kotlin.jvm.internal.Intrinsics;

import android.widget.ImageView;

import ro.ixtetec.ixtetec.R;

/**
 * Scales the image view back to full size and swaps its icon when the animation starts; mode 2
 * only sets the icon.
 */
public final class ImageFadeRunnable implements Runnable {
    public final int mode;
    public final ImageView view;


    public ImageFadeRunnable(ImageView imageView, int i) {
        this.mode  = i;
        this.view = imageView;
    }

    @Override
    public final void run() {
        // Together with ImageResourceRunnable, the icon ends as play after focus gain (mode 0) and
        // as pause after focus loss (mode 1).
        switch (this.mode) {
            case 0: { // mode 0: scale back, play icon on start.
                ImageView imageView = this.view;
                Intrinsics.checkNotNullParameter(imageView, "$this_apply");
                // No start() call is made; a ViewPropertyAnimator starts by itself on the next
                // frame.
                imageView.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f)
                        .setDuration(125L)
                        .withStartAction(new ImageFadeRunnable(imageView, 2));
                return;
            }
            case 1: { // mode 1: scale back, pause icon on start.
                ImageView imageView = this.view;
                Intrinsics.checkNotNullParameter(imageView, "$this_apply");
                imageView.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f)
                        .setDuration(150L)
                        .withStartAction(new ImageResourceRunnable(imageView, 2));
                return;
            }
            default: { // other modes: play icon.
                ImageView imageView = this.view;
                Intrinsics.checkNotNullParameter(imageView, "$this_apply");
                imageView.setImageResource(R.drawable.play_icon);
            }
        }
    }
}
