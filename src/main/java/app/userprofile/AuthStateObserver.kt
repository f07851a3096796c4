package app.userprofile

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.drop

internal suspend fun UserProfileFragment.observeAuthState() {
    // Each restart re-subscribes, so drop(1) skips the first state again.
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
        // skip the first emitted state
        authViewModel.uiState.drop(1).collect(AuthStateRenderer(this@observeAuthState))
    }
}

/** The body above as the block the fragment launches. */
internal class AuthStateObserver(private val fragment: UserProfileFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.observeAuthState()
}
