/*
 * Carries one pollutant reading in which every field may be null; toModel copies it into the
 * domain model, moving pollutantId to qualityIndexSpecificId and um to unitOfMeasurement.
 */
package ro.ixtetec.ixtetec.data.dto.stations

import com.squareup.moshi.JsonClass

import ro.ixtetec.ixtetec.domain.model.stations.StationInfoPollutantValue

@JsonClass(generateAdapter = true)
data class StationInfoPollutantValueDto(
    val pollutantId: Int?,
    val timestamp: String?,
    val code: Int?,
    val value: Double?,
    val um: String?
) {
    fun toModel() = StationInfoPollutantValue(
        qualityIndexSpecificId = pollutantId,
        timestamp = timestamp,
        code = code,
        value = value,
        unitOfMeasurement = um
    )
}
