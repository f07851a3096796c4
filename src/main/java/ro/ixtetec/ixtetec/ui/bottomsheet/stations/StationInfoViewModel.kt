/*
 * Drives the station info screen by exposing a UI state flow and the base class's effect stream.
 * Loading is delegated to a fetchStationInfo extension run in viewModelScope. Pollutant clicks
 * come back as effects that ask for navigation.
 */
package ro.ixtetec.ixtetec.ui.bottomsheet.stations

import android.app.Application
import android.content.Context
import androidx.lifecycle.viewModelScope
import app.ui.stations.fetchStationInfo
import ui.base.BaseViewModel
import ui.base.UiEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.ui.stations.StationInfoAction
import app.ui.stations.StationInfoDirection
import app.ui.stations.StationInfoUiState
import domain.StationsRepository

class StationInfoViewModel(
    context: Context, internal val repository: StationsRepository
) : BaseViewModel(context as Application) {

    internal val mutableState =
        MutableStateFlow(StationInfoUiState())

    val state = mutableState.asStateFlow()

    val effects get() = effectFlow

    /**
     * Passes this view model to the extension so it can work with mutableState and repository,
     * which is why both are internal and not private.
     */
    suspend fun fetchStationInfo(idStation: Int, date: String?) = viewModelScope.fetchStationInfo(this, idStation, date)

    /**
     * Only OnPollutantClick is handled, and every other event is ignored.
     */
    override fun handleEvent(event: UiEvent) {
        when (event) {
            is StationInfoAction.OnPollutantClick -> {
                // Both ids are carried unchanged into the effect so the collector can open the
                // matching pollutant page.
                setEffect { StationInfoDirection.ShowPollutantInfoPage(event.pollutantId, event.stationId) }
            }
        }
    }
}
