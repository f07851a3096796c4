/*
 * Defines the event sent when a pollutant on a station page is clicked.
 */
package app.ui.stations

import ui.base.UiEvent

internal sealed class StationInfoAction : UiEvent {
    data class OnPollutantClick(
        val pollutantId: Int,
        val stationId: Int
    ) : StationInfoAction()
}
