package id

import app.network.safeApiCall
import kotlinx.coroutines.flow.FlowCollector
import app.network.ApiResponse
import retrofit2.Response

class DeleteUserProfileLambda(private val dataSource: UserProfileRemoteDataSource) {

    /**
     * The Retrofit Response is emitted unmapped, so collectors must check its status themselves.
     */
    suspend operator fun invoke(collector: FlowCollector<ApiResponse<Response<Unit>>>) {
        val result = safeApiCall {
            dataSource.api.deleteUserProfile()
        }

        collector.emit(result)
    }
}
