/*
 * Holds one pollutant reading: its value, unit, numeric code and timestamp text.
 */
package ro.ixtetec.ixtetec.domain.model.stations

data class StationInfoValue(
	val pollutantId: Int,
	val timestamp: String,
	val code: Int,
	val value: Double,
	val unitOfMeasurement: String
)
