/*
 * Fetches one pollutant's details for a station and optional date range in the view model's scope,
 * sets isLoading when collection starts, and passes each response to PollutantDetailsCollector,
 * which writes the result into mutableUiState.
 */
package app.ui.pollutants

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ro.ixtetec.ixtetec.ui.bottomsheet.pollutants.PollutantsViewModel

fun PollutantsViewModel.getPollutantDetails(
    pollutantId: Int,
    stationId: Int,
    dateFrom: Long?,
    dateTo: Long?,
) {
    // The caller returns at once; collection runs until the flow completes or viewModelScope is
    // cancelled.
    viewModelScope.launch {
        repository.getPollutantDetails(
            pollutantId = pollutantId,
            stationId = stationId,
            chunkDateFrom = dateFrom,
            chunkDateTo = dateTo
        ).onStart {
            // isLoading is cleared only by the collector, on ERROR or on SUCCESS with data.
            mutableUiState.update { uiState -> uiState.copy(isLoading = true) }
        }.collect(PollutantDetailsCollector(this, this@getPollutantDetails))
    }
}
