/*
 * Holds one pollutant of a station as read from JSON, with its readings defaulting to an empty
 * list; toModel converts the pollutant and each of its readings into domain models.
 */
package ro.ixtetec.ixtetec.data.dto.stations

import com.squareup.moshi.JsonClass

import ro.ixtetec.ixtetec.domain.model.stations.StationInfoPollutant

@JsonClass(generateAdapter = true)
data class StationInfoPollutantDto(
    val pollutantId: Int,
    val name: String,
    val description: String,
    val unitOfMeasure: String,
    val values: List<StationInfoPollutantValueDto> = emptyList()
) {
    fun toModel() = StationInfoPollutant(
        pollutantId = pollutantId,
        name = name,
        description = description,
        unitOfMeasurement = unitOfMeasure,
        values = values.map { it.toModel() }
    )
}
