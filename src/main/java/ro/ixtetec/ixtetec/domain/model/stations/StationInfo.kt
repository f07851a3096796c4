/*
 * Groups a station's id, name, position and distance with optional value and pollutant lists.
 */
package ro.ixtetec.ixtetec.domain.model.stations

import com.google.android.gms.maps.model.LatLng

data class StationInfo(
    val stationId: Int,
    val name: String,
    val coordinates: LatLng,
    val values: List<StationInfoValue>? = null,
    val pollutants: List<StationInfoPollutant>? = null,
    var distance: Int
)
