package app.map

import androidx.lifecycle.lifecycleScope
import cc.k_2
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import n5.a_2
import xb.b_2
import xb.c_2

internal class ZoomAnimationCallback2(
    private val fragment: MapFragment,
    private val target: LatLng,
) : a_2.a_3 {
    // Called when the zoom animation is cancelled
    override fun a() {
        // Cancellation only logs, so no marker gets selected.
        val priority = b_2.DEBUG
        val logger = c_2.a_2.b
        if (logger.b(priority)) {
            logger.a(priority, k_2.l(this), "Map zoom animation cancelled")
        }
    }

    // Called when the zoom animation has finished
    override fun b() {
        val priority = b_2.DEBUG
        val logger = c_2.a_2.b
        if (logger.b(priority)) {
            logger.a(priority, k_2.l(this), "Map zoom animation finished")
        }
        // Launched in the fragment's lifecycleScope, so the selection 200 ms after finishing is
        // dropped if that scope is cancelled first.
        fragment.lifecycleScope.launch {
            delay(200)
            fragment.selectMarkerAt(target)
        }
    }
}
