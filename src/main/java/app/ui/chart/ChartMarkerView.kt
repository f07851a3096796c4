/*
 * A chart marker popup that shows a value and a timestamp for the highlighted entry. The label is
 * found by mapping the entry's x position to a list index. The marker sits centred above the
 * point.
 */
package app.ui.chart

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import app.math.MathUtils
import app.util.ScreenMetrics
import app.util.dpToPx
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import ro.ixtetec.ixtetec.R

@SuppressLint("ViewConstructor")
class ChartMarkerView(
    context: Context,
    layoutResource: Int,
    markerLabels: List<MarkerViewLabel>
) : MarkerView(context, layoutResource) {

    /**
     * The labels are copied into a list owned by this view, so later changes to the caller's list
     * do not reach it.
     */
    private val labels = mutableListOf<MarkerViewLabel>().apply { addAll(markerLabels) }
    private val valueView: TextView = requireViewById(R.id.textview_value)
    private val timestampView: TextView = requireViewById(R.id.textview_timestamp)

    /**
     * Shifting x by minus half the width centres the marker on the point, and the y shift of minus
     * the height and 6 dp leaves its bottom edge 6 dp above it.
     */
    override fun getOffset(): MPPointF = MPPointF(
        -(width / 2) +
                dpToPx(0),
        -height.toFloat() - ScreenMetrics.dpToPx(6))

    override fun refreshContent(e: Entry, highlight: Highlight) {

        // Entries with negative x keep the previous text. An index outside labels throws
        // IndexOutOfBoundsException.
        if (e.x >= 0) {
            val index = MathUtils.getIndex(e.x)
            timestampView.text = labels[index].timestamp
                .lowercase().replaceFirstChar { it.uppercase() }
            valueView.text = labels[index].value
        }
        // The base call measures and lays out the marker, so it resizes to the new text.
        super.refreshContent(e, highlight)
    }

    data class MarkerViewLabel(val value: String, val timestamp: String)
}
