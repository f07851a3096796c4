/*
 * Retrofit declarations for the profile endpoints. The favourite calls return the affected
 * station, and the leading slash resolves each path from the base URL's host.
 */
package ro.ixtetec.ixtetec.data.profile

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.Path
import ro.ixtetec.ixtetec.data.dto.profile.AddToFavoritesRequestBody
import ro.ixtetec.ixtetec.data.dto.profile.FavoriteStationDto

/**
 * The signed-in user's profile on the server (the request carries the user's bearer token).
 */
interface UserProfileApi {

    @POST("/profile/favorites")
    suspend fun addToFavorites(@Body body: AddToFavoritesRequestBody): FavoriteStationDto

    @DELETE("/profile/favorites/{stationId}")
    suspend fun removeFromFavorites(@Path("stationId") stationId: Int): FavoriteStationDto

    /**
     * Returns the raw Response, so an error status comes back as a value rather than as an
     * HttpException.
     */
    @DELETE("/profile")
    suspend fun deleteUserProfile(): Response<Unit>
}
