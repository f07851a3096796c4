package app.ui.generalindex

import androidx.lifecycle.viewModelScope
import app.network.Status
import app.util.endPeriodOf
import app.util.startPeriodOf
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logcat.LogPriority
import logcat.logcat
import ro.ixtetec.ixtetec.domain.model.pollutants.PollutantValue
import ro.ixtetec.ixtetec.ui.bottomsheet.generalindex.GeneralIndexViewModel
import app.ui.pollutants.GenericErrorFactory

/**
 * Fetch general index details.
 *
 * @param position index of the page.
 * @param locationId of the page that is fetching details.
 */
internal fun GeneralIndexViewModel.fetchGeneralIndexDetails(
    position: Int,
    locationId: Int
) {
    // Each call launches a separate job in viewModelScope, and earlier jobs are not cancelled.
    // Overlapping fetches can race, and the last update written wins.
    viewModelScope.launch {
        // map position to time period
        val startPeriod = startPeriodOf(position)
        // Both bounds come from the same position, so each page asks for one fixed period.
        val endPeriod = endPeriodOf(position)

        // fetch data
        repository.getGeneralIndexHistory(
            locationId = locationId,
            startPeriod = startPeriod,
            endPeriod = endPeriod
        )
            .onStart {
                // Turn on loading
                uiStateFlow.update { it.copy(isLoading = true) }
            }
            .collect { apiResponse ->
                when (apiResponse.status) {
                    Status.SUCCESS -> {
                        val historyData = apiResponse.data

                        // check if there is data
                        if (historyData.isNullOrEmpty()) {
                            // turn off loading
                            return@collect uiStateFlow.update {
                                // An empty or null result replaces the old list instead of keeping
                                // the previous page's data.
                                it.copy(
                                    // remove loading UI
                                    isLoading = false,
                                    // clear data
                                    generalIndexList = emptyList()
                                )
                            }
                        }

                        // clear invalid data
                        val clearedData: List<PollutantValue> =
                            // remove data with 0 value
                            historyData.filter { it.value > 0 }

                        // update UI
                        uiStateFlow.update {
                            // Values of zero or less are dropped, e.g. [3, 0, 5] becomes [3, 5].
                            // This can leave an empty list.
                            it.copy(
                                // remove loading UI
                                isLoading = false,
                                // set data
                                generalIndexList = clearedData
                            )
                        }
                    }

                    Status.ERROR -> {
                        // error logger
                        logcat(LogPriority.ERROR) { "Failed to get general index history" }

                        // send error effect
                        setEffect(GenericErrorFactory.INSTANCE)

                        // On error only loading is turned off, and the previous generalIndexList
                        // stays on screen.
                        uiStateFlow.update {
                            it.copy(
                                isLoading = false
                            )
                        }
                    }

                    else -> Unit
                }
            }
    }
}
