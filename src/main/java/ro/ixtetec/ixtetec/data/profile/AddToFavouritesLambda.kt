package ro.ixtetec.ixtetec.data.profile

import app.network.safeApiCall
import kotlinx.coroutines.flow.FlowCollector
import ro.ixtetec.ixtetec.data.dto.profile.AddToFavoritesRequestBody

class AddToFavouritesLambda(
    private val dataSource: UserProfileRemoteDataSource,
    private val stationId: Int
) {

    /**
     * One request runs per invocation. The result is emitted once, after the block returns; if
     * safeApiCall throws, nothing is emitted.
     */
    suspend operator fun invoke(collector: FlowCollector<FavoriteStationData>) {
        val result = safeApiCall {
            dataSource.api.addToFavorites(AddToFavoritesRequestBody(stationId)).toModel()
        }

        collector.emit(result)
    }
}
