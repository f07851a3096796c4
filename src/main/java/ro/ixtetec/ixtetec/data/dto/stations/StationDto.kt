/*
 * Station summary record with a one-to-one mapping into the Station domain model.
 */
package ro.ixtetec.ixtetec.data.dto.stations

import ro.ixtetec.ixtetec.domain.model.stations.Station

/**
 * isFavorite is false when the caller does not pass it, and latestUpdate is the only nullable
 * field; both go into the model unchanged.
 */
data class StationDto(
    val stationId: Int,
    val name: String,
    val latitude: Double,
    val longitude: Double,
    val generalIndex: Int,
    val latestUpdate: String?,
    val isFavorite: Boolean = false
) {
    fun toModel(): Station {
        return Station(
            stationId = stationId,
            name = name,
            latitude = latitude,
            longitude = longitude,
            generalIndex = generalIndex,
            latestUpdate = latestUpdate,
            isFavorite = isFavorite
        )
    }
}
