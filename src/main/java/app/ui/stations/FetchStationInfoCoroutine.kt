/*
 * Collects the repository's station-info flow for one station and folds each emission into the
 * view model's UI state. Loading is switched on before the first emission. A SUCCESS carrying data
 * stores it and clears loading, while an ERROR logs, emits an error effect and clears loading. Any
 * other status leaves the state untouched.
 */
package app.ui.stations

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update

import app.network.Status as ApiStatus

import logcat.LogPriority
import logcat.logcat

import ro.ixtetec.ixtetec.domain.model.stations.StationInfo

import ro.ixtetec.ixtetec.ui.bottomsheet.stations.StationInfoViewModel

suspend fun CoroutineScope.fetchStationInfo(
    viewModel: StationInfoViewModel,
    idStation: Int,
    pollutantsLabel: String?
) {
    viewModel.repository.getStationInfo(idStation, pollutantsLabel)
        .onStart {
            viewModel.mutableState.update {
                it.copy(isLoading = true)
            }
        }
        .collect {
            when (it.status) {
                ApiStatus.SUCCESS -> {
                    // A SUCCESS with null data changes nothing, so isLoading stays true.
                    it.data?.let { stationInfo ->
                        viewModel.mutableState.update {
                            it.copy(isLoading = false, stationInfo = stationInfo)
                        }
                    }
                }
                ApiStatus.ERROR -> {
                    logcat(LogPriority.ERROR) { it.message ?: "Failed to get station details" }
                    viewModel.setEffect(StationInfoErrorFactory.INSTANCE)
                    viewModel.mutableState.update {
                        it.copy(isLoading = false)
                    }
                }
                else -> {}
            }
        }
}

/**
 * Arguments left out keep their current values, so callers change only the fields they name.
 */
internal fun StationInfoUiState.copy(isLoading: Boolean = this.isLoading, stationInfo: StationInfo? = this.stationInfo) =
    StationInfoUiState(isLoading, stationInfo)
