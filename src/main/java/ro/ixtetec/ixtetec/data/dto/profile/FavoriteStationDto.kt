/*
 * Favorite-station record with both fields nullable, copied unchanged into the FavoriteStation
 * domain model, nulls included.
 */
package ro.ixtetec.ixtetec.data.dto.profile

import ro.ixtetec.ixtetec.domain.model.user.FavoriteStation

data class FavoriteStationDto(
    val id: String?,
    val favoriteStationId: Int?
) {
    fun toModel(): FavoriteStation = FavoriteStation(
        id = id,
        favoriteStationId = favoriteStationId,
    )
}
