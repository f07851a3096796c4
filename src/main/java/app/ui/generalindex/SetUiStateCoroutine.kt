/*
 * Forwards a given general index UI state, unchanged, to the pager view model's eventChannel.
 */
package app.ui.generalindex

import ro.ixtetec.ixtetec.ui.bottomsheet.generalindex.GeneralIndexPagerViewModel
import ro.ixtetec.ixtetec.ui.bottomsheet.generalindex.GeneralIndexViewModel.GeneralIndexUiState

/**
 * Updates the state of UI.
 */
internal suspend fun GeneralIndexPagerViewModel.setUiStateCoroutine(
    state: GeneralIndexUiState
) {
    // Emit is a suspending call, so this function must be called from a coroutine.
    eventChannel.emit(state)
}
