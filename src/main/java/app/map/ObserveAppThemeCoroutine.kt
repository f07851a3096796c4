/*
 * Keeps the map's style matching the app theme while the fragment's view is resumed. Each new
 * theme, from a flow built on the dark mode preference and the view model, has its raw style
 * resource read as UTF-8 text and applied to the map.
 */
package app.map

import android.content.Context
import android.content.res.Resources
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.airquality.Theme
import kotlinx.coroutines.flow.distinctUntilChanged
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.MapStyleOptions
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException

suspend fun observeAppTheme(mapFragment: MapFragment, googleMap: GoogleMap) =
    mapFragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        (
            ThemeStateFlow(
                mapFragment.mapsViewModel.preferences.darkModeState,
                mapFragment.mapsViewModel
            )
        ).distinctUntilChanged()
            .collect(MapStyleCollector(mapFragment, googleMap))
    }

private class MapStyleCollector(
    private val mapFragment: MapFragment,
    private val googleMap: GoogleMap
) : FlowCollector<Theme> {
    override suspend fun emit(value: Theme) {
        val context: Context = mapFragment.requireContext()
        val resourceId: Int = value.resId
        val inputStream = context.resources.openRawResource(resourceId)
        val mapStyleOptions = try {
            val bytes = try {
                inputStream.readBytes()
            } finally {
                try {
                    inputStream.close()
                } catch (e: IOException) {
                    // a failing close is ignored
                }
            }
            bytes.toString(Charsets.UTF_8).let {
                MapStyleOptions(it)
            }
        } catch (e: IOException) {
            // A read failure surfaces as Resources.NotFoundException carrying the resource id and
            // the original error text.
            throw Resources.NotFoundException("Failed to read resource " + resourceId + ": " + e.toString())
        }
        googleMap.setMapStyle(mapStyleOptions)
    }
}
