package app.ui.stations

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.map.MapInfoState
import app.dialog.AlertFragment.DialogBuilderOptions
import kotlinx.coroutines.flow.FlowCollector
import ro.ixtetec.ixtetec.R
import ui.base.ErrorEffect
import ui.base.BaseEffect

/**
 * Colectează efectele UI cât timp view-ul fragmentului este cel puţin în starea CREATED.
 */
internal suspend fun observeUiEffects(fragment: StationInfoFragment) {
    // Unlike the state, effects are collected from view creation until its destruction, including
    // while paused or stopped.
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
        fragment.viewModel.effects.collect(EffectHandler(fragment))
    }
}

/**
 * Procesează efecte de o singură execuţie (one-shot effects).
 * - deschidere de pagină cu detalii despre poluant.
 * - afişare de mesaje eroare.
 */
private class EffectHandler(private val fragment: StationInfoFragment) : FlowCollector<BaseEffect> {
    override suspend fun emit(effect: BaseEffect) {
        // Effects of any other type are ignored.
        when (effect) {
            is StationInfoDirection.ShowPollutantInfoPage -> {
                fragment.navigationViewModel.post(
                    MapInfoState.PollutantDetails(
                        stationId = effect.stationId,
                        pollutantId = effect.pollutantId
                    )
                )
            }
            is ErrorEffect -> {
                val options = DialogBuilderOptions()
                options.iconRes = effect.iconRes
                options.titleRes = effect.title
                options.messageRes = effect.message
                options.buttonRes = R.string.button_text_generic_close
                // Each error opens a new dialog in the child fragment manager under the same tag.
                options.build().show(fragment.childFragmentManager, "error_generic")
            }
        }
    }
}
