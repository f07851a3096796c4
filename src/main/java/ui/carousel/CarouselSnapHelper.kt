/*
 * Adds a scroll listener to the library's linear snapping. Each time the carousel stops, the
 * listener finds the view nearest its centre and reports that view's adapter position, once per
 * change. attachToRecyclerView() moves the listener along with the snap helper.
 */
package ui.carousel

import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Snaps the carousel's centre card and tells the listener its position each time the carousel
 * comes to rest on another card.
 */
class CarouselSnapHelper(private val snapListener: SnapListener) : LinearSnapHelper() {

    fun interface SnapListener {
        fun onSnapped(position: Int)
    }

    var recyclerView: RecyclerView? = null

    /**
     * Starts at NO_POSITION, so the first rest is reported even when it lands on position 0.
     */
    private var snappedPosition = RecyclerView.NO_POSITION

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Dragging and settling states are ignored, so a scroll gives one report when it stops
            // rather than one per frame.
            if (newState != RecyclerView.SCROLL_STATE_IDLE) return
            val layoutManager = recyclerView.layoutManager ?: return
            // An empty carousel has no snap view, so it reports nothing.
            val view = findSnapView(layoutManager) ?: return
            val position = layoutManager.getPosition(view)
            if (position != snappedPosition) {
                snappedPosition = position
                snapListener.onSnapped(position)
            }
        }
    }

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        // The previous carousel's listener is removed before switching, so an old carousel cannot
        // keep reporting positions.
        this.recyclerView?.removeOnScrollListener(scrollListener)
        super.attachToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        recyclerView?.addOnScrollListener(scrollListener)
    }

    /** A scroller that brings a card to the centre (set its target position, then start it). */
    fun findCenterViewHolder(layoutManager: RecyclerView.LayoutManager): RecyclerView.SmoothScroller? =
        createScroller(layoutManager)
}
