package app.settings

import app.network.ApiResponse
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.FlowCollector
import ro.ixtetec.ixtetec.data.dto.location.Location
import ro.ixtetec.ixtetec.domain.model.stations.Station
import ro.ixtetec.ixtetec.domain.model.stations.applySort

/**
 * Sorts the stations of [stationsState] relative to each emitted [Location] using the
 * [applySort] function and emits the sorted list to [collector].
 *
 * @param stationsState holds the station list in [ApiResponse.data]
 */

class StationSortFlow(
    private val collector: FlowCollector<List<Station>>,
    private val stationsState: ApiResponse<List<Station>>
) : FlowCollector<Location> {
    /**
     * Called once per location. The whole list is sorted again each time rather than reordering a
     * previous result.
     */
    override suspend fun emit(value: Location) {
        val userAddress = LatLng(value.latitude, value.longitude)

        val stations: ApiResponse<List<Station>> = stationsState
        // A null data value counts as no stations, so an empty list is still emitted for the
        // location instead of skipping it.
        val stationList: List<Station> = stations.data ?: listOf()

        val filteredCollection = stationList.applySort(
            userAddress
        )

        collector.emit(filteredCollection)
    }
}
