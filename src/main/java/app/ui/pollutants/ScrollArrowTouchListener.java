/*
 * On each touch of the history chart, shows or hides the left and right scroll arrows depending on
 * whether the chart's visible range reaches the ends of its x axis. The arrows come from the
 * fragment's binding and the chart from the binding passed in.
 */
package app.ui.pollutants;

import android.view.MotionEvent;
import android.view.View;

import databinding.BottomSheetPollutantBinding;

import kotlin.jvm.internal.Intrinsics;

import base.BasePollutantFragment;

public final class ScrollArrowTouchListener implements View.OnTouchListener {
    public final BasePollutantFragment fragment;
    public final BottomSheetPollutantBinding binding;

    public ScrollArrowTouchListener(BasePollutantFragment pageFragment, BottomSheetPollutantBinding bottomSheetPollutantBinding) {
        this.fragment = pageFragment;
        this.binding = bottomSheetPollutantBinding;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        BasePollutantFragment basePollutantFragment = this.fragment;
        BottomSheetPollutantBinding bottomSheetPollutantBinding = this.binding;
        Intrinsics.checkNotNullParameter(basePollutantFragment, "this$0");
        Intrinsics.checkNotNullParameter(bottomSheetPollutantBinding, "$this_apply");
        View imageView = basePollutantFragment.getBinding().imageviewScrollLeft;
        Intrinsics.checkNotNullExpressionValue(imageView, "binding.imageviewScrollLeft");
        // 4 is View.INVISIBLE and 0 is View.VISIBLE. The left arrow hides when the lowest visible
        // x exactly equals the axis minimum, meaning there is nothing further to scroll back to.
        imageView.setVisibility(bottomSheetPollutantBinding.chartHistory.getLowestVisibleX() == bottomSheetPollutantBinding.chartHistory.getXAxis().getAxisMinimum() ? 4 : 0);
        View imageView2 = basePollutantFragment.getBinding().imageviewScrollRight;
        Intrinsics.checkNotNullExpressionValue(imageView2, "binding.imageviewScrollRight");
        // Same rule at the other end: the right arrow hides once the highest visible x equals the
        // axis maximum.
        imageView2.setVisibility(bottomSheetPollutantBinding.chartHistory.getHighestVisibleX() == bottomSheetPollutantBinding.chartHistory.getXAxis().getAxisMaximum() ? 4 : 0);
        // Returning false leaves the touch unconsumed, so the chart still gets the gesture and
        // scrolls.
        return false;
    }
}
