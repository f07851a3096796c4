/*
 * Renders each auth UI state into the profile fragment. The loading overlay follows isLoading,
 * while cancelled or failed states only write debug log entries and show nothing on screen.
 */
package app.userprofile

import app.util.ViewAnimations
import kotlinx.coroutines.flow.FlowCollector
import ro.ixtetec.ixtetec.ui.auth.AuthViewModel
import logcat.LogPriority
import logcat.logcat

internal class AuthStateRenderer(
    private val fragment: UserProfileFragment
) : FlowCollector<AuthViewModel.AuthUiState> {

    override suspend fun emit(value: AuthViewModel.AuthUiState) {
        val binding = fragment.binding!!

        ViewAnimations.fadeInOrOut(binding.loadingScreen.root, value.isLoading)
        if (value.cancelled) {
            // log at DEBUG when the logger accepts that level
            fragment.logcat(LogPriority.DEBUG) { "Autentificare anulata" }
        }
        // A null, empty or whitespace-only error counts as no error.
        if (value.error.isNullOrBlank().not()) {
            fragment.logcat(LogPriority.DEBUG) { "Autentificare esuata" }
        }
    }
}
