/*
 * Completion callback for a map camera zoom animation. When the animation finishes, it waits 200
 * ms and then asks the MapFragment to select the marker at the target position. When the animation
 * is cancelled, it only logs.
 */
package app.map

import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import com.google.android.gms.maps.GoogleMap
import logcat.LogPriority
import logcat.logcat

internal class MarkerZoomAnimationCallback(
    private val fragment: MapFragment,
    private val target: LatLng,
) : GoogleMap.CancelableCallback {
    // Called when the zoom animation is cancelled
    override fun onCancel() {
        // Cancellation only logs, so no marker gets selected.
        val priority = LogPriority.DEBUG
        logcat(priority) { "Map zoom animation cancelled" }
    }

    // Called when the zoom animation has finished
    override fun onFinish() {
        val priority = LogPriority.DEBUG
        logcat(priority) { "Map zoom animation finished" }
        // Launched in the fragment's lifecycleScope, so the selection 200 ms after finishing is
        // dropped if that scope is cancelled first.
        fragment.lifecycleScope.launch {
            // delay suspends without blocking the main thread. The scope follows the fragment's
            // lifecycle, not its view's.
            delay(200)
            fragment.selectMarkerAt(target)
        }
    }
}
