/*
 * Handles the end of a map camera animation: both outcomes are logged, and on completion the
 * filter panel collapses and, after a short wait, the fragment is told which station to select.
 */
package app.map

import androidx.lifecycle.lifecycleScope
import app.util.ViewAnimations
import com.google.android.material.card.MaterialCardView
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.google.android.gms.maps.GoogleMap as GoogleMapHolder
import logcat.LogPriority
import logcat.logcat
import ro.ixtetec.ixtetec.domain.model.stations.getCoordinates
import ui.base.BaseEffect
import ro.ixtetec.ixtetec.ui.map.MapsViewModel

class ZoomAnimationCallback(
    private val fragment: MapFragment,
    private val mapEffect: BaseEffect,
) : GoogleMapHolder.CancelableCallback {

    override fun onCancel() {
        val priority = LogPriority.DEBUG
        logcat(priority) { "Map zoom animation cancelled" }
    }

    override fun onFinish() {
        val priority = LogPriority.DEBUG
        logcat(priority) { "Map zoom animation finished [$mapEffect]" }
        val panel = fragment.binding?.filterBinding?.panel as MaterialCardView?
        ViewAnimations.collapse(panel, 350L)
        // The effect must be a MoveCameraOnStation; any other BaseEffect makes this cast throw a
        // ClassCastException.
        val effect = mapEffect as MapsViewModel.MapEffect.MoveCameraOnStation
        val stationIndex = effect.stationIndex
        val coords = effect.station.getCoordinates()
        fragment.lifecycleScope.launch {
            // The coroutine runs in the fragment's lifecycle scope, so the selection is dropped if
            // the fragment is destroyed during the 200 ms wait.
            delay(200)
            fragment.onStationSelected(coords, stationIndex)
        }
    }
}
