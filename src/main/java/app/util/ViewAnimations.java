/*
 * View helpers for press feedback, collapsing, fading, recursive enabling and shimmer control. The
 * fade paths end in endAction, which hides a faded-out view with GONE and then calls the optional
 * callback. Fade-in first makes the view visible at zero alpha through ViewStateRunnable mode 0.
 * pulse pairs ViewStateRunnable mode 1, which disables the view, with BounceRunnable, which scales
 * it back and enables it again. The short overloads fill in defaults, and bit 2 of the final int
 * forces a 250 ms duration.
 */
package app.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.core.view.ViewGroupKt;

import io.supercharge.shimmerlayout.ShimmerLayout;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;

public final class ViewAnimations {
    /**
     * Shrinks the view to 85% size and half opacity over the platform's medium animation time,
     * then BounceRunnable restores it over the same time. The view is disabled from the start
     * until the restore finishes.
     */
    public static void pulse(final View view, final Long l, int mode) {
        final long animTime = view.getContext().getResources().getInteger(android.R.integer.config_mediumAnimTime);
        view.animate()
            .scaleX(0.85f)
            .scaleY(0.85f)
            .alpha(0.5f)
            .setDuration(animTime)
            .withStartAction(new ViewStateRunnable(/* view = */ view, /* mode = */ 1))
            .withEndAction(new BounceRunnable(/* view = */ view, /* duration = */ animTime))
            .start();
    }

    public static final void collapse(final View $this$collapse, final Long duration) {
        if ($this$collapse == null) {
            return;
        }

        // Read once before the animation starts. The view must already be measured, otherwise this
        // is 0 and there is nothing to shrink.
        final int finalHeight = $this$collapse.getMeasuredHeight();

        Animation collapseAnimation = new Animation() {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the view is hidden with GONE instead of being given height 0.
                // Its layout height stays at the value the previous frame set.
                if (interpolatedTime == 1.0f) {
                    $this$collapse.setVisibility(View.GONE);
                } else {
                    ViewGroup.LayoutParams layoutParams = $this$collapse.getLayoutParams();
                    // For a 300 px view at interpolatedTime 0.25, the height becomes 300 - 75 =
                    // 225.
                    layoutParams.height = finalHeight - ((int) (finalHeight * interpolatedTime));
                    $this$collapse.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Without an explicit duration, the animation takes one millisecond per
        // density-independent pixel, capped at 200. A 480 px view at density 3.0 gives 160 ms, and
        // at density 1.0 it gives 200 ms.
        collapseAnimation.setDuration(duration != null ? duration : RangesKt.coerceAtMost(
            (long) (finalHeight / $this$collapse.getContext().getResources().getDisplayMetrics().density), 200L));
        $this$collapse.startAnimation(collapseAnimation);
    }

    /**
     * Fades to fully transparent, then endAction sets GONE and calls the callback. The view is not
     * made visible first, so fading a view that is already hidden still ends in GONE.
     */
    public static final void fadeOut(View $this$fadeOut, long duration, Function0<Unit> onAnimationFinished) {
        $this$fadeOut.animate()
            .alpha(0.0f)
            .setDuration(duration)
            .withEndAction(endAction($this$fadeOut, true, onAnimationFinished))
            .start();
    }

    /**
     * Before animating, ViewStateRunnable mode 0 sets alpha to 0 and makes the view VISIBLE. A
     * GONE view therefore fades in from fully transparent instead of appearing at its old alpha.
     */
    public static final void fadeIn(View $this$fadeIn, long duration, Function0<Unit> onAnimationFinished) {
        $this$fadeIn.animate()
            .alpha(1.0f)
            .setDuration(duration)
            .withStartAction(new ViewStateRunnable($this$fadeIn, 0))
            .withEndAction(endAction($this$fadeIn, false, onAnimationFinished))
            .start();
    }

    public static void fadeInOrOut(View v, boolean show, long duration, Function0<Unit> onAnimationFinished, int totalDuration) {
        // Only bit 2 of totalDuration is checked. Values of 2 or 3 force 250 ms, while 0 or 4 keep
        // the duration argument.
        if ((totalDuration & 2) != 0) {
            duration = 250;
        }
        if (show) {
            fadeIn(v, duration, onAnimationFinished);
        } else {
            fadeOut(v, duration, onAnimationFinished);
        }
    }


    /**
     * Behaves like fadeInOrOut, but builds the fade-in chain here instead of calling fadeIn. The
     * start and end actions are the same on both paths.
     */
    public static void fadeInOrOutPlain(View v, boolean show, long duration, Function0<Unit> onAnimationFinished, int totalDuration) {
        if ((totalDuration & 2) != 0) {
            duration = 250;
        }
        if (show) {
            v.animate()
                .alpha(1.0f)
                .setDuration(duration)
                .withStartAction(new ViewStateRunnable(v, 0))
                .withEndAction(endAction(v, false, onAnimationFinished))
                .start();
        } else {
            fadeOut(v, duration, onAnimationFinished);
        }
    }

    /**
     * Sets the flag on the view itself, then depth-first on every descendant, so the whole subtree
     * ends with the same enabled state.
     */
    public static final void setEnabledRecursive(View $this$setEnabledRecursive, boolean enabled) {
        $this$setEnabledRecursive.setEnabled(enabled);
        if ($this$setEnabledRecursive instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) $this$setEnabledRecursive;
            Iterator<View> children = ViewGroupKt.iterator(group);
            while (children.hasNext()) {
                setEnabledRecursive(children.next(), enabled);
            }
        }
    }

    public static final void setShimmerActive(final ShimmerLayout shimmerLayout, boolean show) {
        if (show) {
            shimmerLayout.startShimmerAnimation();
        } else {
            shimmerLayout.stopShimmerAnimation();
        }
    }

    /** Fade end: a fade-out leaves the view GONE; then the callback, if any, runs. */
    private static Runnable endAction(final View view, final boolean hide, final Function0<Unit> onAnimationFinished) {
        return () -> {
            // Only fadeOut passes true, so fade-ins leave the view VISIBLE. Hiding happens before
            // the callback, so the callback sees the view already GONE.
            if (hide) {
                view.setVisibility(View.GONE);
            }
            if (onAnimationFinished != null) {
                onAnimationFinished.invoke();
            }
        };
    }

    public static void fadeInOrOut(View v, boolean show) {
        // Passes bit 2, so the duration is forced to 250 ms whatever is passed. With no callback,
        // only visibility and alpha change.
        fadeInOrOut(v, show, 250L, null, 2);
    }

    public static void fadeInOrOut(View v, boolean show, long duration) {
        // Passes 0 as the mask, so the given duration is used unchanged.
        fadeInOrOut(v, show, duration, null, 0);
    }

    public static void fadeInOrOutPlain(View v, boolean show) {
        fadeInOrOutPlain(v, show, 250L, null, 2);
    }

    /**
     * fadeInOrOut in the form the pollutant page's toggle calls it: bit 4 of mask stands for the
     * default duration (250 ms).
     */
    public static void animateVisibility(View v, boolean show, long duration, Function0<Unit> onAnimationFinished, int mask) {
        // Passes 0 on as the mask, so fadeInOrOut's bit-2 override never applies here. For
        // example, mask 4 with a duration of 600 fades over 250 ms, and mask 0 keeps 600.
        fadeInOrOut(v, show, (mask & 4) != 0 ? 250L : duration, onAnimationFinished, 0);
    }
}
