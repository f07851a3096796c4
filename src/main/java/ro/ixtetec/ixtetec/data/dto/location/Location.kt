/*
 * Coordinate pair with an id that defaults to LAST_KNOWN_LOCATION_ID.
 */
package ro.ixtetec.ixtetec.data.dto.location

import com.google.android.gms.maps.model.LatLng

data class Location(
    val id: Int = LAST_KNOWN_LOCATION_ID,
    val latitude: Double,
    val longitude: Double,
) {
    companion object {
        /**
         * Always produces the default id.
         */
        fun fromLatLng(latLng: LatLng) = Location(latitude = latLng.latitude, longitude = latLng.longitude)
    }
}
