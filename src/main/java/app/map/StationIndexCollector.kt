/*
 * Turns each received station into a scroll effect toward its position in the view model's current
 * station list, then emits Unit.
 */
package app.map

import kotlinx.coroutines.flow.FlowCollector
import ro.ixtetec.ixtetec.domain.model.stations.Station
import ro.ixtetec.ixtetec.ui.map.MapsViewModel

class StationIndexCollector(
    private val collector: FlowCollector<Unit>,
    private val viewModel: MapsViewModel,
) : FlowCollector<Station> {
    override suspend fun emit(value: Station) {
        val station = value

        // Matches by stationId against the list held right now; with no match indexOfFirst yields
        // -1, which is passed on as is.
        val index = viewModel.mapState.value.stationsList.indexOfFirst { it.stationId == station.stationId }
        viewModel.setEffect { MapsViewModel.MapEffect.ScrollToStation(index) }

        collector.emit(Unit)
    }
}
