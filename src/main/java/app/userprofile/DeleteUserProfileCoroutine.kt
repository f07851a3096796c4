/*
 * Deletes the user profile through the view model's repository flow and mirrors the request in the
 * view model's UI state and one-shot effects. The scope is only the logcat receiver, so log tags
 * come from the scope, not from the view model.
 */
package app.userprofile

import app.network.Status
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import logcat.LogPriority
import logcat.logcat
import ro.ixtetec.ixtetec.ui.user.UserProfileViewModel
import ro.ixtetec.ixtetec.ui.user.UserProfileViewModel.UserProfileEffect.DeleteSuccess
import app.ui.pollutants.GenericErrorFactory

suspend fun CoroutineScope.deleteUserProfileCoroutine(viewModel: UserProfileViewModel) =
    with(viewModel) {
        authRepository.deleteUserProfile()
            .onStart {
                // Loading is raised in onStart, before the flow emits anything, so progress shows
                // during the whole request.
                mutableUiState.update {
                    it.copy(
                        isLoading = true
                    )
                }
            }
            .collect { response ->
                mutableUiState.update {
                    // Loading is cleared on every emitted response before its status is checked,
                    // including statuses the when below ignores.
                    it.copy(
                        isLoading = false
                    )
                }
                // Only SUCCESS and ERROR produce an effect; any other status just clears loading.
                when (response.status) {
                    Status.SUCCESS -> {
                        this@deleteUserProfileCoroutine.logcat { "User profile deleted" }
                        setEffect(DeleteSuccess)
                    }

                    Status.ERROR -> {
                        this@deleteUserProfileCoroutine.logcat(LogPriority.ERROR) { "Failed to delete User profile" }
                        setEffect(GenericErrorFactory.INSTANCE)
                    }

                    else -> {}
                }
            }
    }
