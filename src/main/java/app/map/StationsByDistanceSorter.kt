/*
 * Orders stations by distance to a point, sets each station's distance, and drives side effects
 * through the view model. When the coordinates' source is 1, a zoom effect is emitted: bounds
 * framing the location and a nearby station, or a country-wide frame when the location is the
 * default center. The station used for notifications is then saved in preferences.
 */
package app.map

import app.util.DistanceCalculator
import app.util.ScreenMetrics
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import kotlin.math.abs
import kotlin.math.sign
import ro.ixtetec.ixtetec.domain.model.stations.Station
import ro.ixtetec.ixtetec.domain.model.stations.applySort
import ro.ixtetec.ixtetec.domain.model.stations.getCoordinates
import ro.ixtetec.ixtetec.ui.map.LocationViewModel
import ro.ixtetec.ixtetec.ui.map.MapsViewModel

class StationsByDistanceSorter(private val viewModel: MapsViewModel) {
    suspend fun sortByDistance(stations: List<Station>, params: Coordinates): List<Station> {
        val sorted = stations.applySort(params.latLng)
        // Each station in the returned list carries its distance to params.latLng.
        sorted.forEach { it.distance = DistanceCalculator.distanceBetween(it.getCoordinates(), params.latLng) }

        if (params.source == 1) {
            if (params.latLng != LocationViewModel.defaultCenter) {
                // Bounds around the location and the first non-favorite station, widened by the screen's aspect ratio.
                val farPoint = sorted.firstOrNull { !it.isFavorite }?.getCoordinates() ?: params.latLng
                val latDiff = params.latLng.latitude - farPoint.latitude
                val lngDiff = params.latLng.longitude - farPoint.longitude

                val aspectRatio = ScreenMetrics.width().toDouble() / ScreenMetrics.height()
                // A portrait screen gives a ratio below 1, which truncates to 0, so the offset is
                // ±0.2, and sign makes it 0 when both latitudes match. Example: location (45.0,
                // 26.0) and far point (44.9, 26.1) give offset 0.2, corner1 (45.02, 25.9) and
                // corner2 (44.88, 26.1).
                val offset = sign(latDiff) * (0.2 + aspectRatio.toInt())

                val corner1 = LatLng(
                    params.latLng.latitude + offset * abs(lngDiff),
                    params.latLng.longitude + lngDiff,
                )
                val corner2 = LatLng(
                    farPoint.latitude - offset * abs(lngDiff),
                    farPoint.longitude,
                )

                val bounds = LatLngBounds.builder()
                    .include(params.latLng)
                    .include(corner2)
                    .include(corner1)
                    .build()

                viewModel.setEffect { MapsViewModel.MapEffect.ZoomOnUserLocation(bounds) }
            } else {
                // With only the default center known, the map frames the span between the west and
                // east centers.
                val bounds = LatLngBounds.builder()
                    .include(LocationViewModel.westCenter)
                    .include(LocationViewModel.eastCenter)
                    .build()

                viewModel.setEffect { MapsViewModel.MapEffect.ZoomOnCountry(bounds) }
            }
        }

        // Notification station: the nearest one when none is favorite, otherwise the first favorite.
        val prefs = viewModel.preferences
        if (sorted.isNotEmpty()) {
            when {
                sorted.none { it.isFavorite } -> {
                    prefs.setNotificationStationId(sorted.first().stationId)
                }
                sorted.any { it.isFavorite } -> {
                    // The favorite is taken in the input list's order, not the sorted order; if
                    // none is found, the early return still hands back the sorted list.
                    val fav = stations.firstOrNull { it.isFavorite } ?: return sorted
                    prefs.setNotificationStationId(fav.stationId)
                }
            }
        }

        return sorted
    }
}
