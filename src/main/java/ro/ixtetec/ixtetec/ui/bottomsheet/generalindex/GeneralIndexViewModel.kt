/*
 * Holds one general-index page's state: a loading flag and its values, starting not loading and
 * empty, read through uiState, the read-only view of uiStateFlow. Effects come from the base
 * class's effectFlow.
 */
package ro.ixtetec.ixtetec.ui.bottomsheet.generalindex

import android.content.Context
import app.repository.MeasurementsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ro.ixtetec.ixtetec.domain.model.pollutants.PollutantValue
import ui.base.BaseViewModel
import ui.base.BaseEffect
import ui.base.UiEvent

/**
 * General-index history of one station for one period page; the fetch is fetchGeneralIndexDetails.
 */
class GeneralIndexViewModel(context: Context, val repository: MeasurementsRepository) : BaseViewModel(context) {

    /**
     * A data class, so a copy with equal fields equals the current value and is not emitted again
     * by the state flow.
     */
    data class GeneralIndexUiState(val isLoading: Boolean = false, val generalIndexList: List<PollutantValue> = emptyList())

    val uiStateFlow = MutableStateFlow(GeneralIndexUiState())
    val uiState: StateFlow<GeneralIndexUiState> = uiStateFlow.asStateFlow()
    val uiEffects: SharedFlow<BaseEffect> get() = effectFlow

    /**
     * Ignores every UI event; the state changes only through writes to uiStateFlow.
     */
    override fun handleEvent(event: UiEvent) = Unit
}
