/*
 * While the map fragment's view is resumed, collects the view model's stations flow and draws one
 * air-quality icon marker per station on the Google map. Each emitted batch first shows the
 * progress bar in onEach, then the renderer hides it and adds the markers, keeping each created
 * marker in fragment.markers.
 */
package app.map

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.airquality.AirQualityLevel
import app.util.ScreenMetrics.dpToPx
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.onEach
import ro.ixtetec.ixtetec.R
import ro.ixtetec.ixtetec.domain.model.stations.Station
import ro.ixtetec.ixtetec.domain.model.stations.coordinates

class MapFragmentStationsObserver(private val fragment: MapFragment) {

    suspend operator fun invoke() {
        // repeatOnLifecycle starts the block each time the view reaches RESUMED and cancels it
        // when it drops below, so a fresh collector re-subscribes on every resume.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
            StationsUiStateCollector(fragment).invoke()
        }
    }

    /**
     * Controls the updated to the GMaps, when a new batch of stations are given.
     */
    class StationsUiStateCollector(private val fragment: MapFragment) {

        suspend operator fun invoke() {
            fragment.mapsViewModel.stationsFlow
                .onEach {
                    // Runs before the batch reaches emit, so the bar is visible while markers are
                    // being built.
                    fragment.binding?.progressBar?.visibility = View.VISIBLE
                }.collect(StationMarkersRenderer(fragment))
        }

        /**
         * Controls the different markers that are appearing in the Google Maps.
         */
        class StationMarkersRenderer(private val fragment: MapFragment) : FlowCollector<List<Station>> {

            /**
             * Adds the markers to the Google Maps.
             */
            override suspend fun emit(value: List<Station>) {
                // Hidden even for an empty list, in which case no markers are added and no click
                // listener is set.
                fragment.binding?.progressBar?.visibility = View.GONE
                value.forEach { station ->
                    val context = fragment.requireContext()
                    // The station's generalIndex picks the level, and the level gives the drawable
                    // used as the icon.
                    val iconResId = AirQualityLevel.fromIndex(station.generalIndex).iconResId
                    // The level icon is scaled to a 32dp square marker.
                    val sizePx = dpToPx(32)
                    val imageBitmap = BitmapFactory.decodeResource(context.resources, iconResId, BitmapDecodeOptionsHolder.decodeOptions)
                    // With the filter flag false, scaling uses nearest-neighbour sampling rather
                    // than smoothing.
                    val bitmap = Bitmap.createScaledBitmap(imageBitmap, sizePx, sizePx, false)
                    val icon = BitmapDescriptorFactory.fromBitmap(bitmap)
                    val options = MarkerOptions().position(station.coordinates).title(fragment.getString(R.string.dot, station.name)).icon(icon)
                    // If the map is not yet available, addMarker is skipped and the marker is
                    // neither shown nor recorded.
                    val marker = fragment.googleMap?.addMarker(options)
                    marker?.apply {
                        fragment.markers.add(this)
                    }
                    // Set once per station with the same lambda, so each call replaces the
                    // previous listener.
                    fragment.googleMap?.setOnMarkerClickListener { fragment.onMarkerClick(it) }
                }
            }
        }
    }
}
