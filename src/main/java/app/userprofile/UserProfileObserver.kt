/*
 * Collects the profile UI state into UserProfileRenderer while the view lifecycle is at least
 * CREATED. Unlike the auth-state observer, it drops nothing, so the first state is rendered too.
 */
package app.userprofile

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

internal suspend fun UserProfileFragment.observeUserProfileData() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
        userProfileViewModel.uiState.collect(UserProfileRenderer(this@observeUserProfileData))
    }
}

/** The body above as the block the fragment launches. */
internal class UserProfileObserver(private val fragment: UserProfileFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.observeUserProfileData()
}
