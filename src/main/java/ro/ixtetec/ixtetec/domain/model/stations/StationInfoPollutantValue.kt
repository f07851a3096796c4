/*
 * One pollutant reading; each field is nullable, including the value itself.
 */
package ro.ixtetec.ixtetec.domain.model.stations

data class StationInfoPollutantValue(
    val qualityIndexSpecificId: Int?,
    val timestamp: String?,
    val code: Int?,
    val value: Double?,
    val unitOfMeasurement: String?
)
