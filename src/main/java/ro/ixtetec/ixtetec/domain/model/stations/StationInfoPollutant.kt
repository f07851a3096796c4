/*
 * Describes one pollutant with its unit and its readings, empty unless given.
 */
package ro.ixtetec.ixtetec.domain.model.stations

data class StationInfoPollutant(
    val pollutantId: Int,
    val name: String,
    val description: String,
    val unitOfMeasurement: String,
    val values: List<StationInfoPollutantValue> = emptyList()
)
