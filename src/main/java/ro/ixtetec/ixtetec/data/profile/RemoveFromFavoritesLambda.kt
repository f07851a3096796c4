package ro.ixtetec.ixtetec.data.profile

import app.network.safeApiCall
import kotlinx.coroutines.flow.FlowCollector

class RemoveFromFavoritesLambda(
    private val dataSource: UserProfileRemoteDataSource,
    private val favoriteStationId: Int
) {

    /**
     * Only the favourite's id is sent. Exactly one result is emitted per invocation, unless safeApiCall
     * throws.
     */
    suspend operator fun invoke(collector: FlowCollector<FavoriteStationData>) {
        val result = safeApiCall {
            dataSource.api.removeFromFavorites(favoriteStationId).toModel()
        }

        collector.emit(result)
    }
}
