/*
 * Draws each profile UI state by fading the loading overlay by isLoading with 100L passed to the
 * fade, and by showing the profile email as the card title.
 */
package app.userprofile

import app.util.ViewAnimations
import kotlinx.coroutines.flow.FlowCollector
import ro.ixtetec.ixtetec.ui.user.UserProfileViewModel

internal class UserProfileRenderer(private val fragment: UserProfileFragment) : FlowCollector<UserProfileViewModel.UserProfileUiState> {

    override suspend fun emit(value: UserProfileViewModel.UserProfileUiState) {
        val binding = fragment.binding!!

        ViewAnimations.fadeInOrOut(binding.loadingScreen.root, value.isLoading, 100L)

        // A null profile leaves the card title as it was, so an earlier email stays visible.
        value.userProfile?.also { userProfile ->
            binding.cardUserProfile.setTitle(userProfile.email)
        }
    }
}
