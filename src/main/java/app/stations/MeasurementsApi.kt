/*
 * Two suspending Retrofit GET calls: a station's general-index values between start and end, and
 * one pollutant's history details at a station.
 */
package app.stations

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import ro.ixtetec.ixtetec.data.dto.pollutants.PollutantValueDto
import ro.ixtetec.ixtetec.data.dto.pollutants.PollutantDetailsDto

/**
 * Measurement history. Periods are epoch milliseconds; a missing bound is left to the server.
 */
interface MeasurementsApi {

    @GET("/stations/history/{id}")
    suspend fun getGeneralIndexHistory(
        @Path("id") id: Int,
        @Query("start") start: Long,
        @Query("end") end: Long
    ): List<PollutantValueDto>

    @GET("/pollutants/history/{pollutantId}")
    suspend fun getPollutantHistory(
        @Path("pollutantId") pollutantId: Int,
        @Query("stationId") stationId: Int,
        @Query("from") from: Long?,
        @Query("to") to: Long?
    ): PollutantDetailsDto
}
