package app.userprofile

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun UserProfileFragment.observeEffects() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
        // Every restart of the block collects with a new EffectsHandler.
        userProfileViewModel.effectFlow.collect(EffectsHandler(this@observeEffects))
    }
}
