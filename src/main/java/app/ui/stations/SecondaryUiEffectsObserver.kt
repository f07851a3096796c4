/*
 * Shows a consent dialog each time the favorites view model emits the StationsUiEffectNone effect,
 * and ignores every other effect.
 */
package app.ui.stations

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.injection.ConsentDialogFragment
import ro.ixtetec.ixtetec.ui.map.StationsFavoritesViewModel

class SecondaryUiEffectsObserver(
    private val fragment: StationDetailFragment
) {
    suspend fun observe() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            val viewModel = fragment.favoritesViewModel.value
            viewModel.effectFlow.collect { effect ->
                when (effect) {
                    StationsFavoritesViewModel.StationsUiEffect.StationsUiEffectNone -> {
                        // A new dialog is shown for each such emission, tagged
                        // user_not_authenticated on the fragment's parent fragment manager.
                        ConsentDialogFragment().show(
                            fragment.parentFragmentManager,
                            "user_not_authenticated"
                        )
                    }
                    else -> {}
                }
            }
        }
    }
}
