/*
 * Animation that grows a view's layout height from zero toward a target, in proportion to elapsed
 * time. On the last frame it switches the height to WRAP_CONTENT, so the view settles at its own
 * measured size.
 */
package app.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class HeightAnimation extends Animation {
    public final int targetHeight;
    public final View view;

    public HeightAnimation(View view, int targetHeight) {
        this.view = view;
        this.targetHeight = targetHeight;
    }

    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        // With a target of 300 at interpolatedTime 0.5, the height is 150. The final frame sets
        // WRAP_CONTENT instead of the exact target.
        this.view.getLayoutParams().height = interpolatedTime == 1.0f ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (this.targetHeight * interpolatedTime);
        this.view.requestLayout();
    }

    @Override // android.view.animation.Animation
    public boolean willChangeBounds() {
        return true;
    }
}
