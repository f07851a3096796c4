/*
 * Wraps each MeasurementsApi call in a cold Flow that, on each collection, makes one request
 * inside safeApiCall and emits a single ApiResponse holding domain models mapped from the DTOs.
 */
package app.repository

import app.network.ApiResponse
import app.network.safeApiCall
import app.stations.MeasurementsApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ro.ixtetec.ixtetec.data.dto.pollutants.PollutantValueDto
import ro.ixtetec.ixtetec.domain.model.pollutants.PollutantValue
import ro.ixtetec.ixtetec.domain.model.pollutants.PollutantDetails

/**
 * General-index and pollutant history of a station, one response per call.
 */
class MeasurementsRepository(private val api: MeasurementsApi) {

    fun getGeneralIndexHistory(locationId: Int, startPeriod: Long, endPeriod: Long): Flow<ApiResponse<List<PollutantValue>>> = flow {
        // An exception thrown while mapping DTOs reaches safeApiCall the same way a failing
        // request does, since both run in its block.
        emit(safeApiCall { api.getGeneralIndexHistory(locationId, startPeriod, endPeriod).map(PollutantValueDto::toModel) })
    }

    fun getPollutantDetails(pollutantId: Int, stationId: Int, chunkDateFrom: Long?, chunkDateTo: Long?): Flow<ApiResponse<PollutantDetails>> = flow {
        emit(safeApiCall { api.getPollutantHistory(pollutantId, stationId, chunkDateFrom, chunkDateTo).toModel() })
    }
}
