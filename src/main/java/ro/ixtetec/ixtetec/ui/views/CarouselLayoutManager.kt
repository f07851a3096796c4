/*
 * Extends LinearLayoutManager into a carousel. After every horizontal layout or scroll, each
 * visible child is scaled by how far its centre is from the middle of the list. Smooth scrolls use
 * a scroller that brings the target item to the centre instead of just into view. Vertical
 * orientation returns 0 from horizontal scrolling and applies no scaling.
 */
package ro.ixtetec.ixtetec.ui.views

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs
import kotlin.math.min

class CarouselLayoutManager(
    context: Context,
    orientation: Int,
    reverseLayout: Boolean
) : LinearLayoutManager(context, orientation, reverseLayout) {
    private val smoothScroller: SmoothScroller = SmoothScroller(context)
    override fun smoothScrollToPosition(
        recyclerView: RecyclerView,
        state: RecyclerView.State,
        position: Int
    ) {
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }


     override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        super.onLayoutChildren(recycler, state)
        // A zero-pixel scroll runs the scaling pass on freshly laid out children, so they look
        // right before the user scrolls.
        scrollHorizontallyBy(0, recycler, state)
    }

    override fun scrollHorizontallyBy(
        dx: Int,
        recycler: RecyclerView.Recycler,
        state: RecyclerView.State
    ): Int {
        return if (orientation == HORIZONTAL) {
            val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
            val midPoint = width / 2f
            val d0 = 0f
            val d1 = midPoint * 1.15f
            val s0 = 1f
            val s1 = 0.825f
            var scale: Float
            for (i in 0 until childCount) {
                val child = getChildAt(i)!!
                val childMidPoint = (getDecoratedRight(child) + getDecoratedLeft(child)) / 2f
                // Distance is capped at 1.15 half-widths, and scale falls linearly from 1 to
                // 0.825. With width 1000, midPoint is 500 and d1 is 575. A child centred at 500
                // gets 1. A child centred at 200 gets d 300, so 1 - 0.175*300/575 ≈ 0.909.
                // Anything 575 or more away gets 0.825.
                val d = min(d1, abs(midPoint - childMidPoint))
                scale = (s0 + (s1 - s0) * (d - d0) / (d1 - d0))
                child.scaleX = scale
                child.scaleY = scale
            }
            scrolled
        } else {
            0
        }
    }

    class SmoothScroller(context: Context) : LinearSmoothScroller(context) {
        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            // Returns the shift that puts the view's centre on the box's centre, whatever
            // snapPreference is. For box 0–1000 and view 700–900: 500 - 800 = -300.
            return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2)
        }

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            // Milliseconds per pixel shrink as density grows. At 420 dpi, 25/420 ≈ 0.06 ms per
            // pixel.
            return 25f / displayMetrics.densityDpi
        }
    }
}
