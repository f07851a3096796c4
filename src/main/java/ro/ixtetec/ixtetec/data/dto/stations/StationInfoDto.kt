/*
 * Station detail record that StationInfoDtoJsonAdapter reads from JSON and that converts into the
 * StationInfo domain model, with its two coordinates combined into one LatLng.
 */
package ro.ixtetec.ixtetec.data.dto.stations

import com.google.android.gms.maps.model.LatLng
import com.squareup.moshi.JsonClass
import ro.ixtetec.ixtetec.domain.model.stations.StationInfo

@JsonClass(generateAdapter = true)
data class StationInfoDto(
    val stationId: Int,
    val name: String,
    val latitude: Double,
    val longitude: Double,
    val values: List<StationInfoValueDto>? = emptyList(),
    val pollutants: List<StationInfoPollutantDto>? = emptyList(),
) {
    fun toModel(): StationInfo {
        // Null lists become empty lists, so the model never holds null collections. The last
        // argument is always the constant 0.
        return StationInfo(
            stationId,
            name,
            LatLng(latitude, longitude),
            values.orEmpty().map { it.toModel() },
            pollutants.orEmpty().map { pollutant -> pollutant.toModel() },
            0
        )
    }
}
