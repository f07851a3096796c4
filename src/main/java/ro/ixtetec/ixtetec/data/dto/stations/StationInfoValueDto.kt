/*
 * Carries one station reading in which every field is required and non-null; toModel copies the
 * fields into StationInfoValue and renames um to unitOfMeasurement.
 */
package ro.ixtetec.ixtetec.data.dto.stations

import com.squareup.moshi.JsonClass

import ro.ixtetec.ixtetec.domain.model.stations.StationInfoValue

@JsonClass(generateAdapter = true)
data class StationInfoValueDto(
    val pollutantId: Int,
    val timestamp: String,
    val code: Int,
    val value: Double,
    val um: String
) {
    fun toModel() = StationInfoValue(
        pollutantId = pollutantId,
        timestamp = timestamp,
        code = code,
        value = value,
        unitOfMeasurement = um
    )
}
