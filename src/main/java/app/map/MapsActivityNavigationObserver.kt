/*
 * Collects the navigation view model's map info state while the activity is at least CREATED and
 * acts only on Hidden. It selects the map tab in the bottom navigation, or calls selectRootTab
 * when that tab is already selected.
 */
package app.map

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import ro.ixtetec.ixtetec.R
import ro.ixtetec.ixtetec.ui.map.MapsActivity

/**
 * Mirrors map-info-state changes back into the bottom-navigation selection. Holds no state —
 * `navigationViewModel` is read fresh.
 */
internal class MapsActivityNavigationObserver(private val activity: MapsActivity) {

    /**
     * Suspends until the activity is destroyed, restarting the collection each time CREATED is
     * reached again.
     */
    suspend fun observeNavigation() {
        activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
            MapsActivity.navigationViewModel(activity).mapInfoState.collect { state ->
                if (state == MapInfoState.Hidden) {
                    // The selection is compared first, so it is only assigned when another tab is
                    // active.
                    if (R.id.navigation_map != activity.binding.bottomNavigation.selectedItemId) {
                        activity.binding.bottomNavigation.selectedItemId = R.id.navigation_map
                    } else {
                        MapsActivity.selectRootTab(activity)
                    }
                }
            }
        }
    }
}
