package app.ui.stations

import ui.base.MapZoomTarget

/**
 * Sealed, so a `when` over directions must cover every subtype.
 */
sealed class StationInfoDirection : MapZoomTarget {
    data class ShowPollutantInfoPage(
        val pollutantId: Int,
        val stationId: Int,
    ) : StationInfoDirection()
}
