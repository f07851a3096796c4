package ro.ixtetec.ixtetec.ui.map

import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import ro.ixtetec.ixtetec.R

/**
 * Behavior used on a coordinator layout to keep a floating button positioned above
 * the bottom sheet while the sheet is expanded or collapsed.
 */
class MapFloatingButtonBehavior : CoordinatorLayout.Behavior<View>() {

    override fun layoutDependsOn(
        parent: CoordinatorLayout,
        child: View,
        dependency: View
    ): Boolean {
        // Only the view with id bottomSheet is a dependency; onDependentViewChanged runs whenever
        // it moves or resizes.
        return dependency.id == R.id.bottomSheet
    }

    /**
     * Touch and scroll callbacks all decline or do nothing, so the button never takes gestures
     * from the map or sheet.
     */
    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ) = false

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: View, ev: MotionEvent) =
        false

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
    }

    override fun onNestedPreFling(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        velocityX: Float,
        velocityY: Float
    ) = false

    override fun onTouchEvent(parent: CoordinatorLayout, child: View, ev: MotionEvent) = false

    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        type: Int
    ) {
    }

    override fun onDependentViewChanged(
        parent: CoordinatorLayout,
        child: View,
        dependency: View
    ): Boolean {
        val marginOffset = 0
        // While the sheet's top is inside the parent, the button sits just above the sheet;
        // otherwise it is pinned to the parent's bottom edge. With parent height 1000 and button
        // height 100: sheet y 600 gives button y 500, sheet y 1200 gives 900.
        if (dependency.y < parent.height - 0f) {
            child.y = dependency.y - (child.height + marginOffset)
        } else {
            child.y = (parent.height - 0f) - (child.height + marginOffset)
        }
        return false
    }
}
