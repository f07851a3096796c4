/*
 * Holds one pollutant page's state: a loading flag and the pollutant details, null until set,
 * exposed read-only as uiState over mutableUiState. Effects are the base class's effectFlow.
 */
package ro.ixtetec.ixtetec.ui.bottomsheet.pollutants

import android.content.Context
import app.repository.MeasurementsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ro.ixtetec.ixtetec.domain.model.pollutants.PollutantDetails
import ui.base.BaseViewModel
import ui.base.BaseEffect
import ui.base.UiEvent

/**
 * History of one pollutant at one station for one period page; the fetch is getPollutantDetails.
 */
class PollutantsViewModel(context: Context, val repository: MeasurementsRepository) : BaseViewModel(context) {

    /**
     * As a data class, a copy with equal fields does not trigger a new emission from the state
     * flow.
     */
    data class PollutantUiState(val isLoading: Boolean = false, val pollutantDetails: PollutantDetails? = null)

    val mutableUiState = MutableStateFlow(PollutantUiState())
    val uiState: StateFlow<PollutantUiState> = mutableUiState.asStateFlow()
    val uiEffects: SharedFlow<BaseEffect> get() = effectFlow

    /**
     * Every event is ignored; the page changes only through writes to mutableUiState.
     */
    override fun handleEvent(event: UiEvent) = Unit
}
