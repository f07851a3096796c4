package app.userprofile

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun UserProfileFragment.observeUserProfileData() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
        // Unlike the auth state, no initial state is skipped here.
        userProfileViewModel.uiState.collect(UserProfileRenderer(this@observeUserProfileData))
    }
}
