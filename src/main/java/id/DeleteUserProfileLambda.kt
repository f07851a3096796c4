package id

import androidx.lifecycle.f0_2
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class DeleteUserProfileLambda(private val dataSource: UserProfileRemoteDataSource) {

    /**
     * The Retrofit Response is emitted unmapped, so collectors must check its status themselves.
     */
    suspend operator fun invoke(collector: FlowCollector<Response<Unit>>) {
        val result = f0_2.f {
            dataSource.api.deleteUserProfile()
        }

        collector.emit(result)
    }
}
