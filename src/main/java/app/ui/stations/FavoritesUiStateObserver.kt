/*
 * Keeps the station detail screen's progress bar and favorite icon in step with the favorites view
 * model's UI state, collecting it while the fragment's view lifecycle is at least CREATED.
 */
package app.ui.stations

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.util.ViewAnimations
import ro.ixtetec.ixtetec.R

class FavoritesUiStateObserver(
    private val fragment: StationDetailFragment
) {
    suspend fun observe() {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            val viewModel = fragment.favoritesViewModel.value
            viewModel.uiEffectsFlow.collect { state ->
                fragment.viewBinding?.progressBar?.let {
                    ViewAnimations.fadeInOrOut(it, state.isLoading)
                }

                val station = state.station
                if (station != null) {
                    fragment.viewBinding?.favoriteImage?.setImageResource(
                        if (station.isFavorite) R.drawable.ic_favorite_added else R.drawable.ic_favorite
                    )
                }
            }
        }
    }
}
