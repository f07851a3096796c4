/*
 * Wraps a stations flow so that each emitted list first replaces the view model's map state with a
 * new BottomSheetUiState built from false and that list, ignoring the previous state, and is then
 * passed downstream unchanged.
 */
package app.map

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import ro.ixtetec.ixtetec.domain.model.stations.Station
import ro.ixtetec.ixtetec.ui.map.MapsViewModel

class StationsStateFlow(
    private val upstream: Flow<List<Station>>,
    private val viewModel: MapsViewModel,
) : Flow<List<Station>> {
    override suspend fun collect(collector: FlowCollector<List<Station>>) {
        upstream.collect { stations ->
            viewModel.mutableMapState.update { currentState ->
                BottomSheetUiState(false, stations)
            }
            // Emitting after the update means collectors receive a list only once the map state
            // holds it.
            collector.emit(stations)
        }
    }
}
