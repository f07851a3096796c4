/*
 * Shared state for the general-index pages: recorded page numbers, the current page as a state
 * flow that starts at 0, and a shared flow of UI states.
 */
package ro.ixtetec.ixtetec.ui.bottomsheet.generalindex

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import ro.ixtetec.ixtetec.ui.bottomsheet.generalindex.GeneralIndexViewModel.GeneralIndexUiState

/**
 * Shared by the general-index history pages: the page on screen and the state it shows.
 */
class GeneralIndexPagerViewModel : ViewModel() {
    /**
     * No replay and no buffer. emit suspends until every current subscriber has taken the state,
     * and a state emitted while nobody collects is lost.
     */
    val eventChannel = MutableSharedFlow<GeneralIndexUiState>()
    val eventFlow: SharedFlow<GeneralIndexUiState> = eventChannel.asSharedFlow()
    /**
     * A list, so the same page can be recorded more than once.
     */
    val selectedPages = mutableListOf<Int>()
    val pageState = MutableStateFlow(0)
    val pageFlow: Flow<Int> = pageState
}
