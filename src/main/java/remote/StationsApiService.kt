/*
 * Wraps each StationApi call in a cold flow that emits a single ApiResponse. The request runs only
 * when the flow is collected, runs again on every new collection, and safeApiCall turns its
 * outcome into that response.
 */
package remote

import app.network.ApiResponse
import app.network.safeApiCall
import app.stations.StationApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ro.ixtetec.ixtetec.domain.model.stations.Station
import ro.ixtetec.ixtetec.domain.model.stations.StationInfo

/**
 * StationApi's calls as flows of one response each, mapped to the models.
 */
class StationsApiService(private val api: StationApi) {

    fun getStations(): Flow<ApiResponse<List<Station>>> = flow {
        emit(safeApiCall { api.listStations().map { it.toModel() } })
    }

    fun getStationInfo(id: Int, date: String?): Flow<ApiResponse<StationInfo?>> = flow {
        emit(safeApiCall { api.getStationDetails(id, date).toModel() })
    }
}
