/*
 * Shares page state between the pollutant pages: a state flow for the page on screen that starts
 * at 0, and an event flow that reaches only pages collecting at the moment it emits.
 */
package ro.ixtetec.ixtetec.ui.bottomsheet.pollutants

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import ro.ixtetec.ixtetec.ui.bottomsheet.pollutants.PollutantsViewModel.PollutantUiState

/**
 * Shared by the pollutant history pages: the pages already selected, the page on screen and the
 * state it shows.
 */
class PollutantsPagerViewModel : ViewModel() {
    val eventChannel = MutableSharedFlow<PollutantUiState>()
    val eventFlow: SharedFlow<PollutantUiState> = eventChannel.asSharedFlow()
    @JvmField
    val selectedPages = mutableSetOf<Int>()
    @JvmField
    val pageState = MutableStateFlow(0)
    val currentPage: Flow<Int> = pageState
}
