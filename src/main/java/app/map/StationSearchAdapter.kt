/*
 * RecyclerView adapter for station search results with a text filter. Both station lists are
 * public. stationFilter's performFiltering builds a fresh match list from allStations, and
 * publishResults copies that list into stations and redraws every row. Each row shows the
 * station's name, its formatted coordinates and its first county. A click on a row passes the
 * bound station to onStationClickListener.
 */
package app.map

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.TextView
import android.widget.Filter.FilterResults
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.math.round
import ro.ixtetec.ixtetec.R
import ro.ixtetec.ixtetec.domain.model.stations.Station
import ro.ixtetec.ixtetec.domain.model.stations.getCounty
import ui.binding.CardItemBinding

class StationSearchAdapter constructor(
    private val context: Context
) : RecyclerView.Adapter<StationSearchAdapter.StationViewHolder>() {

    var onStationClickListener: ((Station) -> Unit)? = null
    @JvmField
    val stations = ArrayList<Station>()
    /**
     * stations is the displayed list and allStations is what the filter searches. Filtering only
     * rewrites stations.
     */
    @JvmField
    val allStations = ArrayList<Station>()

    override fun getItemCount() = stations.size

    override fun onBindViewHolder(holder: StationViewHolder, position: Int) {

        // The row's list and input views are cast to TextView below, so card_item must declare
        // both as TextViews. The station is read by position from the displayed list, not from
        // allStations.
        val station = stations[position]
        val latitude = station.latitude.round(3).toString()
        val longitude = station.longitude.round(3).toString()

        (holder.binding.list as TextView).text = station.name
        (holder.binding.input as TextView).text = context.getString(
            R.string.map_sheet_location, latitude, longitude
        )
        holder.binding.textviewStationCounty.apply {

            // Only the first county is shown, with its first letter uppercased, e.g. "cluj"
            // becomes "Cluj". A missing or blank county hides the view.
            var countyName = station.getCounty()?.firstOrNull()
            if (!countyName.isNullOrEmpty()) {
                countyName = countyName.first().uppercase() + countyName.substring(1)
            }
            isVisible = !countyName.isNullOrBlank()
            text = countyName
        }

        // The listener is read at click time, so one assigned after binding still fires.
        holder.binding.root.setOnClickListener {
            // The click handler captures the station bound to this row, not its position. A click
            // therefore reports that station even if the list changes before the row is rebound.
            onStationClickListener?.invoke(station)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StationViewHolder {
        // Inflates with the adapter's own context rather than the parent's, and does not attach
        // the row to parent.
        val view = LayoutInflater.from(context).inflate(R.layout.card_item, parent, false)
        val binding = CardItemBinding.bind(view)
        return StationViewHolder(binding)
    }

    /**
     * An inner class, so each holder keeps a reference to the adapter.
     */
    inner class StationViewHolder(val binding: CardItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    /**
     * Android runs performFiltering on a worker thread and publishResults on the main thread, so
     * only publishResults touches stations.
     */
    val stationFilter: Filter = object : Filter() {

        override fun performFiltering(charSequence: CharSequence?): FilterResults {
            val results = FilterResults()
            // A new list is built on each call, so the published values are never the live
            // allStations list.
            val filteredList = ArrayList<Station>()

            // A null or empty query restores every station.
            if (charSequence.isNullOrEmpty()) {
                filteredList.addAll(allStations)
            } else {
                // The query is trimmed and lowercased, but county names are compared as stored, so
                // a county stored as "Cluj" never matches "cluj".
                val searchedText = charSequence.toString().trim().lowercase()
                for (station in allStations) {
                    // Names are lowercased before matching. For example, "Cluj-Napoca" matches the
                    // query "CLUJ", which is lowercased to "cluj".
                    val stationName = station.name.lowercase()
                    val stationCountyList = station.getCounty()

                    if (stationName.contains(searchedText) ||
                        stationCountyList.any { it.contains(searchedText) }) {
                        filteredList.add(station)
                    }
                }
            }
            results.values = filteredList
            return results
        }

        /**
         * A result whose values is not an ArrayList is ignored, leaving the displayed stations
         * unchanged.
         */
        override fun publishResults(constraint: CharSequence?, filterResults: FilterResults?) {
            (filterResults?.values as? ArrayList<Station>)?.let { filtered ->
                stations.clear()
                stations.addAll(filtered)
                // Redraws every row, because the old and new lists are not compared.
                notifyDataSetChanged()
            }
        }
    }
}
