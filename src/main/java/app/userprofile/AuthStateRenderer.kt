package app.userprofile

import app.util.ViewAnimations
import cc.k_2
import kotlinx.coroutines.flow.FlowCollector
import ro.ixtetec.ixtetec.ui.auth.AuthViewModel
import xb.b_2
import xb.c_2

internal class AuthStateRenderer(
    private val fragment: UserProfileFragment
) : FlowCollector<AuthViewModel.AuthUiState> {

    override suspend fun emit(value: AuthViewModel.AuthUiState) {
        val binding = fragment.binding

        // The loading overlay follows isLoading on every emitted state.
        ViewAnimations.fadeInOrOut(binding.loadingScreen.root, value.isLoading)
        // Cancel and error are checked independently, so a state carrying both logs twice.
        if (value.cancelled) {
            // log at DEBUG when the logger accepts that level
            val logger = c_2.a_2.b
            if (logger.b(b_2.DEBUG)) {
                logger.a(b_2.DEBUG, k_2.l(fragment), "Autentificare anulata")
            }
        }
        // A null or blank error counts as no error.
        if (value.error.isNullOrBlank().not()) {
            val logger = c_2.a_2.b
            if (logger.b(b_2.DEBUG)) {
                logger.a(b_2.DEBUG, k_2.l(fragment), "Autentificare esuata")
            }
        }
    }
}
