/*
 * Maps pollutant details received from the server to the domain model, converting every value
 * through PollutantValueDto.toModel.
 */
package ro.ixtetec.ixtetec.data.dto.pollutants

import ro.ixtetec.ixtetec.domain.model.pollutants.PollutantDetails

data class PollutantDetailsDto(
    val name: String,
    val description: String,
    val values: List<PollutantValueDto> = emptyList()
) {
    /**
     * Values keep their order. A DTO built without values yields a model with an empty list.
     */
    fun toModel(): PollutantDetails =
        PollutantDetails(
            name = this.name,
            description = this.description,
            values = values.map(PollutantValueDto::toModel)
        )
}
