/*
 * Loads the full station list into the map view model by collecting the repository's stations flow
 * and copying each response into the mutable UI state. The state is copied with true as its first
 * field when collection starts, and with false plus the response list on success or error.
 */
package app.map

import app.network.Status
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import logcat.LogPriority
import logcat.logcat
import ro.ixtetec.ixtetec.ui.map.MapsViewModel
import ui.base.BaseEffect

suspend fun CoroutineScope.AllStationsLoader(model: MapsViewModel) {
    // The model's station collection is emptied before the request, so entries from an earlier
    // load are not kept.
    model.stations.clear()
    model.stationRepository.getAllStations().onStart {
        model.mutableUiState.update { it.copy(true, it.stationsList) }
    }.collect { response ->
        when (response.status) {
            Status.SUCCESS -> {
                // A null payload becomes an empty list instead of keeping the previous list.
                val stationsList = response.data ?: listOf()
                model.mutableUiState.update {
                    it.copy(
                        false,
                        stationsList
                    )
                }
            }

            Status.ERROR -> {
                logcat(LogPriority.ERROR) {
                    response.message ?: "Failed to retrieve stations list"
                }
                // On error the effect is published and any data carried by the response is still
                // applied; other statuses change nothing.
                model.setEffect(NetworkErrorStateProvider(response) as () -> BaseEffect)
                val stationsList = response.data ?: listOf()
                model.mutableUiState.update {
                    it.copy(
                        false,
                        stationsList
                    )
                }
            }

            else -> Unit
        }
    }
}
