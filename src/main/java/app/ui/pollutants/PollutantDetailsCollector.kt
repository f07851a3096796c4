/*
 * Turns each pollutant-details API response into view-model state. Success stores the details
 * without non-positive values and clears the loading flag; error logs, raises a generic error
 * effect and clears the loading flag. Any other status is ignored.
 */
package app.ui.pollutants

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import logcat.LogPriority
import logcat.logcat
import app.network.ApiResponse
import app.network.Status
import ro.ixtetec.ixtetec.domain.model.pollutants.PollutantDetails
import ro.ixtetec.ixtetec.ui.bottomsheet.pollutants.PollutantsViewModel

/**
 * Pollutant details collector
 */
class PollutantDetailsCollector constructor(
    private val scope: CoroutineScope,
    private val model: PollutantsViewModel,
) : FlowCollector<ApiResponse<PollutantDetails>> {

    override suspend fun emit(value: ApiResponse<PollutantDetails>) {
        when (value.status) {
            // A success with null data leaves the state, including isLoading, untouched.
            Status.SUCCESS -> value.data?.let { details ->
                // Remove bad zero pollutant values
                val filteredList = details.values.filter { pollutant -> pollutant.value > 0.0 }
                // Example: values 0.0, 3.2 and -1.0 leave only 3.2, and the name and description
                // are kept.
                val filteredDetails = PollutantDetails(details.name, details.description, filteredList)
                model.mutableUiState.update { uiState -> uiState.copy(isLoading = false, pollutantDetails = filteredDetails) }
            }
            Status.ERROR -> {
                scope.logcat(LogPriority.ERROR) { "Failed to get pollutant history" }
                model.setEffect(GenericErrorFactory.INSTANCE)
                model.mutableUiState.update { uiState -> uiState.copy(isLoading = false) }
            }
            else -> Unit
        }
    }
}
