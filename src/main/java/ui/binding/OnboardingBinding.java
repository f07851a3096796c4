/*
 * Holds a ConstraintLayout root and six ImageViews and has no bind method; the LinearLayout and
 * the three Guideline arguments are not stored.
 */
package ui.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

public final class OnboardingBinding implements ViewBinding {
    public final ImageView iconBottom;
    public final ImageView iconEnd;
    public final ImageView iconLeft;
    public final ImageView iconRight;
    public final ImageView iconStart;
    public final ImageView iconTop;
    public final ConstraintLayout rootView;

    /**
     * The first five ImageViews map in order to start, end, top, bottom and left, while iconRight
     * comes from the last argument, after the Guidelines.
     */
    public OnboardingBinding(ConstraintLayout constraintLayout, ImageView imageView, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, LinearLayout linearLayout, Guideline guideline, Guideline guideline2, Guideline guideline3, ImageView imageView6) {
        this.rootView = constraintLayout;
        this.iconStart = imageView;
        this.iconEnd = imageView2;
        this.iconTop = imageView3;
        this.iconBottom = imageView4;
        this.iconLeft = imageView5;
        this.iconRight = imageView6;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
