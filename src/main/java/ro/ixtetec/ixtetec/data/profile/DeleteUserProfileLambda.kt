package ro.ixtetec.ixtetec.data.profile

import app.network.safeApiCall
import kotlinx.coroutines.flow.FlowCollector
import app.network.ApiResponse
import retrofit2.HttpException
import retrofit2.Response

class DeleteUserProfileLambda(private val dataSource: UserProfileRemoteDataSource) {

    /**
     * A refused call (an HTTP error status) is emitted as an error, like the calls that return a body.
     */
    suspend operator fun invoke(collector: FlowCollector<ApiResponse<Response<Unit>>>) {
        val result = safeApiCall {
            dataSource.api.deleteUserProfile().also { if (!it.isSuccessful) throw HttpException(it) }
        }

        collector.emit(result)
    }
}
