/*
 * Request body that carries a single integer station id.
 */
package ro.ixtetec.ixtetec.data.dto.profile

data class AddToFavoritesRequestBody(
    val stationId: Int,
)
