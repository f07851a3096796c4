package id

import androidx.lifecycle.f0_2
import kotlinx.coroutines.flow.FlowCollector

class RemoveFromFavoritesLambda(
    private val dataSource: UserProfileRemoteDataSource,
    private val favoriteStationId: Int
) {

    /**
     * Only the favourite's id is sent. Exactly one result is emitted per invocation, unless f0_2.f
     * throws.
     */
    suspend operator fun invoke(collector: FlowCollector<FavoriteStationData>) {
        val result = f0_2.f {
            dataSource.api.removeFromFavorites(favoriteStationId).toModel()
        }

        collector.emit(result)
    }
}
