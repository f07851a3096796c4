/*
 * Turns error effects from the station info view model into an alert dialog while the fragment's
 * view lifecycle is at least CREATED, and ignores every other effect.
 */
package app.ui.stations

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.dialog.AlertFragment
import ro.ixtetec.ixtetec.R
import ui.base.ErrorEffect

class UiEffectsObserver(
    private val fragment: StationDetailFragment
) {
    suspend fun observe() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            fragment.stationInfoViewModel.value.effectFlow.collect { effect ->
                when (effect) {
                    is ErrorEffect -> {
                        // The icon, title and message come from the effect, and the positive
                        // button uses the try_again string; each error opens a new dialog tagged
                        // error_generic.
                        AlertFragment.DialogBuilderOptions().apply {
                            iconRes = effect.iconRes
                            titleRes = effect.title
                            messageRes = effect.message
                            positiveButtonRes = R.string.try_again
                        }.build().show(fragment.parentFragmentManager, "error_generic")
                    }

                    else -> {}
                }
            }
        }
    }
}
