package app.userprofile

import app.airquality.LoginState
import kotlinx.coroutines.CoroutineScope
import logcat.LogPriority
import logcat.logcat
import ro.ixtetec.ixtetec.ui.user.UserProfileViewModel

/**
 * Runs the user profile logout flow.
 *
 * Each emission of the logout flow is logged and marks the session as logged out.
 *
 * @param viewModel The [UserProfileViewModel] that drives the profile screen.
 */
class LogoutCoroutine(private val viewModel: UserProfileViewModel) {

    /**
     * Executes the logout flow in the provided [scope].
     *
     * @param scope The [CoroutineScope] in which to run the logout flow.
     */
    suspend fun run(scope: CoroutineScope) {
        // Suspends in the caller's coroutine until the logout flow completes. Every emission logs
        // and sets the session logged out again.
        viewModel.authRepository.logoutFlow()
            .collect {
                // The message is written only when the logger accepts this level.
                scope.logcat(LogPriority.DEBUG) { "User disconnected" }
                viewModel.preferences.setUserLogInStatus(LoginState.NOT_LOGGED_IN)
            }
    }
}
