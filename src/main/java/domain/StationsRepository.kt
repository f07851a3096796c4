/*
 * Declares station access in two kinds: plain model flows for cached data, and flows wrapped in
 * ApiResponse for server calls that can fail, plus a suspending write through updateStation.
 */
package domain

import app.network.ApiResponse
import kotlinx.coroutines.flow.Flow
import ro.ixtetec.ixtetec.domain.model.stations.Station
import ro.ixtetec.ixtetec.domain.model.stations.StationInfo

/**
 * Stations: the local cache and the server's lists and details.
 */
interface StationsRepository {

    fun getStation(id: Int): Flow<Station?>

    fun getCachedStations(): Flow<List<Station>>

    fun getStationInfo(stationId: Int, pollutantId: String?): Flow<ApiResponse<StationInfo?>>

    fun getFreshStations(): Flow<ApiResponse<List<Station>>>

    fun getAllStations(): Flow<ApiResponse<List<Station>>>

    suspend fun updateStation(station: Station)
}
