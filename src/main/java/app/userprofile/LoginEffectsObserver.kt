package app.userprofile

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun UserProfileFragment.observeLoginEffects() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
        authViewModel.navigationFlow.collect(LoginEffectsHandler(this@observeLoginEffects))
    }
}
