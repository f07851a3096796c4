/*
 * While the map fragment's view lifecycle is at least CREATED, this collects the location view
 * model's flow. For each LocationWithZoom, it first refreshes the map, then sends an
 * OnUserLocationAcquired event with the coordinates and zoom to the maps view model.
 * repeatOnLifecycle cancels collection when the view lifecycle falls below CREATED and restarts it
 * when it returns, so invoke suspends until that lifecycle is destroyed.
 */
package app.map

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onEach
import ro.ixtetec.ixtetec.ui.map.MapsViewModel

class MapLocationCollector(
    private val fragment: MapFragment
) {
    suspend operator fun invoke() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            LocationFlowCollector(fragment)()
        }
    }

    class LocationFlowCollector(
        private val fragment: MapFragment
    ) {
        suspend operator fun invoke() {
            fragment.locationModel.locationFlow
                .onEach {
                    // onEach runs before the collector's emit, so the map refresh always precedes
                    // the event for the same value.
                    MapRefreshAction(fragment)()
                }
                .collect(LocationEmitter(fragment))
        }

        class MapRefreshAction(
            private val fragment: MapFragment
        ) {
            operator fun invoke() {
                fragment.onMapReadyRefresh()
            }
        }

        class LocationEmitter(
            private val fragment: MapFragment
        ) : FlowCollector<LocationWithZoom> {
            override suspend fun emit(value: LocationWithZoom) {
                fragment.mapsViewModel.handleEvent(
                    MapsViewModel.MapEvent.OnUserLocationAcquired(
                        value.coordinates, value.zoom, 200L
                    )
                )
            }
        }
    }
}
