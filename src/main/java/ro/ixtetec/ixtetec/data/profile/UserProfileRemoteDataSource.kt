/*
 * Exposes the profile calls as cold flows. Each flow, when collected, builds a lambda object from
 * this source and its arguments and invokes it with the collector, which receives the response to
 * emit.
 */
package ro.ixtetec.ixtetec.data.profile

import app.network.ApiResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Response
import ro.ixtetec.ixtetec.domain.model.user.FavoriteStation

/**
 * Shorthand for the response type that both favourite calls emit.
 */
typealias FavoriteStationData = ApiResponse<FavoriteStation>

/**
 * Profile calls as flows of one response each; the bodies are the lambdas beside this file.
 */
class UserProfileRemoteDataSource(val api: UserProfileApi) {

    fun addToFavorites(stationId: Int): Flow<FavoriteStationData> = flow { AddToFavouritesLambda(this@UserProfileRemoteDataSource, stationId)(this) }

    fun removeFromFavorites(stationId: Int): Flow<FavoriteStationData> = flow { RemoveFromFavoritesLambda(this@UserProfileRemoteDataSource, stationId)(this) }

    fun deleteUserProfile(): Flow<ApiResponse<Response<Unit>>> = flow { DeleteUserProfileLambda(this@UserProfileRemoteDataSource)(this) }
}
