/*
 * For each station received, asks the view model to show that station's info page, then emits Unit
 * to the wrapped collector.
 */
package app.map

import kotlinx.coroutines.flow.FlowCollector
import ro.ixtetec.ixtetec.domain.model.stations.Station
import ro.ixtetec.ixtetec.ui.map.MapsViewModel

class StationHighlightCollector(
    private val collector: FlowCollector<Unit>,
    private val viewModel: MapsViewModel,
) : FlowCollector<Station> {
    override suspend fun emit(value: Station) {
        val station = value

        viewModel.setEffect { MapsViewModel.MapEffect.ShowStationInfoPage(station) }

        collector.emit(Unit)
    }
}
