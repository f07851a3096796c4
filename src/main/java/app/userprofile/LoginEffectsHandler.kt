/*
 * Handles auth navigation events for the profile screen. Only LoggedOut acts, by running the
 * profile view model's logout.
 */
package app.userprofile

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import ro.ixtetec.ixtetec.ui.auth.AuthViewModel

internal class LoginEffectsHandler(private val fragment: UserProfileFragment) : FlowCollector<AuthViewModel.AuthNavigation> {

    override suspend fun emit(value: AuthViewModel.AuthNavigation) {
        when (value) {
            AuthViewModel.AuthNavigation.LoggedOut -> {
                val model = fragment.userProfileViewModel
                // Runs in viewModelScope, so the logout outlives this collector if the view is
                // torn down.
                model.viewModelScope.launch {
                    model.logout()
                }
            }

            else -> {}
        }
    }
}
