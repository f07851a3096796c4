/*
 * Binds each PollutantValue in items, looked up by position, to a row inflated from
 * item_history_value. Callers fill items directly and must notify the adapter themselves, because
 * nothing here signals a change.
 */
package base

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.airquality.AirQualityLevel
import app.util.DateUtils
import app.util.formatDecimal
import ro.ixtetec.ixtetec.R
import ro.ixtetec.ixtetec.domain.model.pollutants.PollutantValue

/**
 * The values of a history page, one row each: the time in [dateTimePattern] and the value with its
 * unit, in the colour of its level.
 */
class HistoryValueAdapter(private val dateTimePattern: String) : RecyclerView.Adapter<HistoryValueAdapter.ValueViewHolder>() {

    val items: MutableList<PollutantValue> = mutableListOf()

    class ValueViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_history_value, parent, false)
    ) {
        // requireViewById throws when the holder is created if the row layout lacks either id.
        val time: TextView = itemView.requireViewById(R.id.history_value_time)
        val value: TextView = itemView.requireViewById(R.id.history_value)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ValueViewHolder(parent)

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ValueViewHolder, position: Int) {
        val item = items[position]
        // The stored timestamp is parsed with an ISO pattern that carries an offset and rewritten
        // in dateTimePattern; when formatDateTime yields null, the row shows three dashes.
        holder.time.text = DateUtils.formatDateTime(item.timestamp, "yyyy-MM-dd'T'HH:mm:ssXXX", dateTimePattern) ?: "---"
        // The output of formatDecimal(2) is followed directly by the unit, with no space between
        // them.
        holder.value.text = item.value.formatDecimal(2) + item.unitOfMeasurement
        // The colour comes from the level that code maps to, not from the numeric value.
        holder.value.setTextColor(AirQualityLevel.fromIndex(item.code).getColor())
    }
}
