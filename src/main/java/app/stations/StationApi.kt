package app.stations

import ro.ixtetec.ixtetec.data.dto.stations.StationDto
import ro.ixtetec.ixtetec.data.dto.stations.StationInfoDto

import tc.f_2
import tc.s_2
import tc.t_2

interface StationApi {

    @f_2("/stations/list-all")
    suspend fun listStations(): List<StationDto>

    /**
     * The "{id}" segment and the "id" argument name are the same string, so renaming one means
     * renaming the other.
     */
    @f_2("/stations/details/{id}")
    suspend fun getStationDetails(
        @s_2("id") id: Int,
        @t_2("date") date: String
    ): StationInfoDto
}
