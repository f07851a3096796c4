/*
 * Collects the profile view model's effect flow through EffectsHandler while the view lifecycle is
 * at least CREATED. The call stays suspended until that lifecycle is destroyed.
 */
package app.userprofile

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

internal suspend fun UserProfileFragment.observeEffects() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
        userProfileViewModel.effectFlow.collect(EffectsHandler(this@observeEffects))
    }
}

/** The body above as the block the fragment launches. */
internal class EffectsObserver(private val fragment: UserProfileFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.observeEffects()
}
