/*
 * Defines the effect that opens a pollutant's info page for a given station.
 */
package app.ui.stations

import ui.base.BaseEffect

sealed class StationInfoDirection : BaseEffect {
    data class ShowPollutantInfoPage(
        val pollutantId: Int,
        val stationId: Int,
    ) : StationInfoDirection()
}
