/*
 * Publishes the cached info of the selected station page: its pollutants go to pollutantsState,
 * then a StationInfoPerPageUiState built with false and the cached statistics is emitted on
 * events.
 */
package app.ui.stations

import app.ui.pollutants.Pollutant
import ro.ixtetec.ixtetec.ui.bottomsheet.stations.HeaderStationInfoViewModel

suspend fun HeaderStationInfoViewModel.updateSelectedPage(stationId: Int) {
    // An id with no cached entry returns before either value is updated.
    val stationInfo = stationInfoByPage[stationId] ?: return

    val pollutants = stationInfo
        .pollutants
        .orEmpty()
        .map { Pollutant(it.name, it.pollutantId) }

    pollutantsState.value = pollutants

    val stationStatistics = stationInfoByPage[stationId]!!
    val stationInfoPerPageUi = StationInfoPerPageUiState(
        false,
        stationId,
        stationStatistics
    )

    events.emit(stationInfoPerPageUi)
}
