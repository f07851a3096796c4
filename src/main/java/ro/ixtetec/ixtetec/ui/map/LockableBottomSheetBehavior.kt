/*
 * Wraps BottomSheetBehavior so that dragging and flinging the sheet can be turned off at runtime.
 * Each touch and nested-scroll callback checks isSwipeEnabled. When it is true the call goes to
 * the base behavior; when it is false the call returns false or does nothing, so the sheet ignores
 * the gesture.
 */
package ro.ixtetec.ixtetec.ui.map

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

class LockableBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {

    /**
     * Read on every callback, so a change takes effect from the next touch or scroll event.
     */
    var isSwipeEnabled = true

    /* ktlint-disable no-useless-constructor */
    @SuppressWarnings("WeakerAccess")
    constructor() : super()

    /**
     * CoordinatorLayout uses this constructor when the behavior is declared in a layout file.
     */
    @SuppressWarnings("WeakerAccess")
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    /* ktlint-enable no-useless-constructor */

    override fun onNestedPreFling(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // Returning false leaves the fling with the scrolling child instead of moving the sheet.
        return if (isSwipeEnabled)
            super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY) else false
    }

    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        type: Int
    ) {
        // Skipping the base call stops the sheet from settling to a new state after a scroll ends.
        if (isSwipeEnabled) {
            super.onStopNestedScroll(coordinatorLayout, child, target, type)
        }
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        // The consumed array is left at zero, so the nested scrolling child keeps the whole scroll
        // distance.
        if (isSwipeEnabled) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        }
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: V,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // Declining here means the sheet does not take part in the nested scroll that starts now.
        return if (isSwipeEnabled) {
            super.onStartNestedScroll(
                coordinatorLayout,
                child,
                directTargetChild,
                target,
                axes,
                type
            )
        } else false
    }

    override fun onInterceptTouchEvent(
        parent: CoordinatorLayout,
        child: V,
        event: MotionEvent
    ): Boolean {
        // Not intercepting lets touches reach the sheet's children and not drag the sheet.
        return if (isSwipeEnabled) super.onInterceptTouchEvent(parent, child, event) else false
    }

    override fun onTouchEvent(
        parent: CoordinatorLayout,
        child: V,
        event: MotionEvent
    ): Boolean {
        // Returning false reports the touch as not handled, so the sheet does not move.
        return if (isSwipeEnabled) super.onTouchEvent(parent, child, event) else false
    }
}
