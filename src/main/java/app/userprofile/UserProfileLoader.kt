/*
 * Loads the user profile into the view model's UI state. Collecting the repository's profile flow
 * sets isLoading on start, stores each emitted profile with isLoading cleared, and on an upstream
 * error clears loading and posts an error effect.
 */
package app.userprofile

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import ro.ixtetec.ixtetec.R
import ro.ixtetec.ixtetec.ui.user.UserProfileViewModel
import ui.base.ErrorEffect

class UserProfileLoader(
    private val viewModel: UserProfileViewModel
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument is ignored; invoking the loader just runs load.
     */
    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        viewModel.authRepository
            .profileFlow()
            .onStart { viewModel.mutableUiState.update { it.copy(isLoading = true) } }
            .catch {
                // catch handles only errors thrown upstream of it; exceptions from the collect
                // block are not handled here.
                viewModel.mutableUiState.update { it.copy(isLoading = false) }
                // The provider object is passed as a function producing an ErrorEffect, not as an
                // ErrorEffect itself.
                viewModel.setEffect(ErrorMessageProvider)
            }
            .collect { userProfile ->
                viewModel.mutableUiState.update {
                    it.copy(
                        isLoading = false,
                        userProfile = userProfile
                    )
                }
            }
    }

    private object ErrorMessageProvider : () -> ErrorEffect {
        override fun invoke(): ErrorEffect = ErrorEffect(
            title = R.string.error_loading_user_profile_title,
            message = R.string.error_loading_user_profile_message,
            iconRes = R.drawable.ic_error
        )
    }
}
