/*
 * Two flows for the map: the current position paired with a zoom, and the last stored Location.
 */
package domain

import app.map.LocationWithZoom
import kotlinx.coroutines.flow.Flow
import ro.ixtetec.ixtetec.data.dto.location.Location

/**
 * The device's position for the map, and the last position stored.
 */
interface LocationRepository {

    fun getLocation(): Flow<LocationWithZoom>

    val lastKnownLocation: Flow<Location>
}
