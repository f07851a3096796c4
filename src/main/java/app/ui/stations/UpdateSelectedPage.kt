package app.ui.stations

import app.ui.pollutants.Pollutant
import ro.ixtetec.ixtetec.ui.bottomsheet.stations.HeaderStationInfoViewModel

suspend fun HeaderStationInfoViewModel.updateSelectedPage(stationId: Int) {
    // Returns with no state change and no effect when the station has no history.
    val roStation = stationsById[stationId] ?: return

    // A null pollutant list becomes an empty list.
    val pollutants = roStation
        .pollutants
        .orEmpty()
        .map { Pollutant(it.name, it.pollutantId) }

    // Set before the effect is emitted.
    stationsState.value = pollutants

    val stationStatistics = stationsById[stationId]!!
    val stationInfoPerPageUi = StationInfoPerPageUiState(
        false,
        stationId,
        stationStatistics
    )

    events.emit(stationInfoPerPageUi)
}
