/*
 * Feeds the auth view model's navigation flow to LoginEffectsHandler while the fragment's view
 * lifecycle is at least CREATED. It suspends the caller until that lifecycle is destroyed.
 */
package app.userprofile

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

internal suspend fun UserProfileFragment.observeLoginEffects() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
        authViewModel.navigationFlow.collect(LoginEffectsHandler(this@observeLoginEffects))
    }
}

/** The body above as the block the fragment launches. */
internal class LoginEffectsObserver(private val fragment: UserProfileFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.observeLoginEffects()
}
