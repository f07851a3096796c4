/*
 * Describes what the map's info panel shows: nothing, a station's info or general index, or a
 * single pollutant's details.
 */
package app.map

import ro.ixtetec.ixtetec.domain.model.stations.Station

sealed class MapInfoState {
    object Hidden : MapInfoState()
    data class StationInfo(val station: Station) : MapInfoState()
    data class GeneralIndexInfo(val station: Station) : MapInfoState()
    data class PollutantDetails(val stationId: Int, val pollutantId: Int) : MapInfoState()
}
