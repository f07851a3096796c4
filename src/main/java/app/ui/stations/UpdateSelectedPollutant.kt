/*
 * Passes the chosen pollutant to selectionChannel and suspends until the emit completes.
 */
package app.ui.stations

import app.ui.pollutants.Pollutant
import ro.ixtetec.ixtetec.ui.bottomsheet.stations.HeaderStationInfoViewModel

suspend fun HeaderStationInfoViewModel.updateSelectedPollutant(pollutant: Pollutant) {
    selectionChannel.emit(pollutant)
}
