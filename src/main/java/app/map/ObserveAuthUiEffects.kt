/*
 * Collects auth navigation events while the activity is at least CREATED. Logging in and logging
 * out both reload map data through the maps fragment.
 */
package app.map

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import ro.ixtetec.ixtetec.ui.auth.AuthViewModel
import ro.ixtetec.ixtetec.ui.map.MapsActivity

internal suspend fun observeAuthUiEffects(activity: MapsActivity) {
    activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
        activity.authViewModel.navigationFlow.collect { event ->
            when (event) {
                // This event is matched by an empty branch, so it causes no action here.
                AuthViewModel.AuthNavigation.NavigateToStart -> {
                }

                AuthViewModel.AuthNavigation.LoggedOut,
                AuthViewModel.AuthNavigation.LoggedIn -> {
                    activity.mapsFragment.refreshMapData()
                }
            }

        }
    }
}
