package app.map

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.util.fadeInOrOut
import kotlinx.coroutines.flow.FlowCollector

/**
 * Controls the state of the UI based on the different emissions.
 */
class MapFragmentUiStateObserver(private val fragment: MapFragment) {

     suspend operator fun invoke() {
        // Collection runs only while the view is resumed; it is cancelled on pause and starts
        // again on the next resume.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            MapsUiStateCollector(fragment)()
        }
    }

    /**
     * Consumes the Loading and Ready events.
     */
    class MapsUiStateCollector(private val fragment: MapFragment) {

        suspend operator fun invoke() {
            fragment.mapsViewModel.mapsUiState.collect(MapsUiStateRenderer(fragment))
        }

        /**
         * Updates the UI based on the state the [MapUiState] (Ready or/and Loading)
         */
        class MapsUiStateRenderer(private val fragment: MapFragment) : FlowCollector<MapUiState> {

            override suspend fun emit(value: MapUiState) {
                // Safe calls make these updates no-ops while the view binding is null.
                fragment.binding?.progressBar?.fadeInOrOut(value.isLoading)
                fragment.binding?.listScreen?.titleText?.visibility = if (value.isReady) View.VISIBLE else View.GONE
                fragment.binding?.listScreen?.recyclerView?.fadeInOrOut(!value.isReady)
                // Each not-ready emission queues a callback that, once the map is ready, turns its
                // bounds into a new map state.
                if (!value.isReady) {
                    fragment.runWhenMapReady {
                        fragment.mapsViewModel.updateMapState(MapUiStateUtils.fromLatLngBounds(it))
                    }
                }
            }
        }
    }
}
