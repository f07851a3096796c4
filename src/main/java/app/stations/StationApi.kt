/*
 * Declares a Retrofit interface with two suspending GET calls: one lists all stations, the other
 * fetches one station's details by path id and optional date.
 */
package app.stations

import ro.ixtetec.ixtetec.data.dto.stations.StationDto
import ro.ixtetec.ixtetec.data.dto.stations.StationInfoDto

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface StationApi {

    @GET("/stations/list-all")
    suspend fun listStations(): List<StationDto>

    @GET("/stations/details/{id}")
    suspend fun getStationDetails(
        @Path("id") id: Int,
        @Query("date") date: String?
    ): StationInfoDto
}
