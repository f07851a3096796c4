/*
 * Transfer object mapped to a domain PollutantValue, with defaults for the nullable code and
 * value.
 */
package ro.ixtetec.ixtetec.data.dto.pollutants

import ro.ixtetec.ixtetec.domain.model.pollutants.PollutantValue

data class PollutantValueDto(
    val timestamp: String,
    val code: Int? = null,
    val value: Double? = null,
    val um: String
) {
    fun toModel(): PollutantValue =
        PollutantValue(
            timestamp = this.timestamp,
            // -1 marks a missing code
            code = this.code ?: -1,
            value = this.value ?: 0.0,
            unitOfMeasurement = this.um
        )
}
