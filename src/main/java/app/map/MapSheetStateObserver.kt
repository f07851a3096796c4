/*
 * Drives the map's bottom sheet from the view model's map state while the view lifecycle is at
 * least CREATED. Each emission fades the progress bar, then either hides the sheet and disables
 * search, or refills the nearby adapter, shows the sheet and enables search.
 */
package app.map

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.util.ViewAnimations
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlinx.coroutines.flow.collect

suspend fun MapSheetStateObserver(fragment: MapFragment) {
    fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
        fragment.mapsViewModel.mapState.collect { mapState ->

            val progressBar = fragment.binding?.listBinding?.progressBar
            progressBar?.let {
                ViewAnimations.fadeInOrOut(it, mapState.isLoading, 350L)
            }

            // The sheet is hidden only when loading has finished and the list is empty; an empty
            // list while still loading keeps the sheet shown.
            val shouldHideSheet = !mapState.isLoading && mapState.stationsList.isEmpty()
            if (shouldHideSheet) {
                fragment.bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
                fragment.disableSearchInput()
                return@collect
            }

            fragment.showBottomSheetContent()
            fragment.nearbyStationAdapter.run {
                stations.run {
                    clear()
                    addAll(mapState.stationsList)
                }
                notifyDataSetChanged()
            }

            fragment.bottomSheetBehavior.run {
                // Only a hidden sheet is collapsed, so an expanded sheet stays expanded.
                if (state == BottomSheetBehavior.STATE_HIDDEN) {
                    state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }

            fragment.binding?.filterBinding?.searchField?.isEnabled = true
        }
    }
}
