/*
 * Wraps the platform's Location.distanceBetween for two LatLng points and returns the distance in
 * metres as a Double.
 */
package app.util

import android.location.Location
import com.google.android.gms.maps.model.LatLng

object DistanceCalculator {

    /**
     * Distance in metres between two points, on the WGS84 ellipsoid.
     */
    @JvmStatic
    fun distanceBetween(from: LatLng, to: LatLng): Double {
        val result = FloatArray(1)
        // The platform writes a float into result[0], so widening it to Double adds no precision.
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, result)
        return result[0].toDouble()
    }
}
