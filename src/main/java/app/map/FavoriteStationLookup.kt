/*
 * Returns the first favorite station in the cached station list, or null when none is marked. The
 * repository's flow is wrapped in a custom Flow whose collector turns each list into one station,
 * and first() stops collecting after that first value.
 */
package app.map

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ro.ixtetec.ixtetec.domain.model.stations.Station
import ro.ixtetec.ixtetec.ui.map.StationsFavoritesViewModel

class FavoriteStationLookup(
    private val viewModel: StationsFavoritesViewModel
) {
    suspend operator fun invoke(): Station? {
        val stations = viewModel.stationRepository.getCachedStations()
        val favorite = StationFlowMapper(stations)
        // If the cached flow completes without emitting, first() throws NoSuchElementException
        // instead of returning null.
        return favorite.first()
    }

    class StationFlowMapper(
        private val upstream: Flow<List<Station>>
    ) : Flow<Station?> {
        override suspend fun collect(collector: FlowCollector<Station?>) {
            upstream.collect(FavoriteStationFilter(collector))
        }

        class FavoriteStationFilter(
            private val downstream: FlowCollector<Station?>
        ) : FlowCollector<List<Station>> {
            override suspend fun emit(value: List<Station>) {
                // An empty list or one with no favorite yields null, so every list still sends a
                // value downstream.
                val favoriteStation = value.firstOrNull(Station::isFavorite)
                downstream.emit(favoriteStation)
            }
        }
    }
}
