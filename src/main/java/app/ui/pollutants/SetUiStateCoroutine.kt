/*
 * Publishes a complete pollutant UI state on the pager view model's event stream from a
 * viewModelScope coroutine, so non-suspending callers can use it.
 */
package app.ui.pollutants

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ro.ixtetec.ixtetec.ui.bottomsheet.pollutants.PollutantsPagerViewModel
import ro.ixtetec.ixtetec.ui.bottomsheet.pollutants.PollutantsViewModel

/**
 * Set global UI state
 */
fun PollutantsPagerViewModel.setUiState(uiState: PollutantsViewModel.PollutantUiState) {
    viewModelScope.launch {
        eventChannel.emit(uiState)
    }
}
