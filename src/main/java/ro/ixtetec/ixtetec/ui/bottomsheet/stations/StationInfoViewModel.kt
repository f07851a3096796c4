package ro.ixtetec.ixtetec.ui.bottomsheet.stations

import android.app.Application
import android.content.Context
import ui.base.BaseViewModel
import base.UiEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.ui.stations.StationInfoAction
import app.ui.stations.StationInfoDirection
import app.ui.stations.StationInfoUiState
import stationrepository.StationsRepository

class StationInfoViewModel(
    context: Context, private val repository: StationsRepository
) : BaseViewModel(context as Application) {

    private val mutableState =
        MutableStateFlow(StationInfoUiState())

    val state = mutableState.asStateFlow()

    override fun handleEvent(event: UiEvent) {
        when (event) {
            is StationInfoAction.OnPollutantClick -> {
                // A pollutant click becomes a one-off navigation effect carrying both ids; any
                // other event falls through the when and does nothing.
                setEffect { StationInfoDirection.ShowPollutantInfoPage(event.pollutantId, event.stationId) }
            }
        }
    }
}
