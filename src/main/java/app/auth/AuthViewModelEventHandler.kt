/*
 * Holds view model actions for authentication. Skipping sign-in stores the choice and then emits a
 * navigation effect. Sign-in and account editing pass the view model, activity, request code and
 * an encoded provider to suspend lambda classes and invoke them.
 */
package app.auth

import android.app.Activity
import androidx.lifecycle.viewModelScope
import app.account.AccountProvider
import app.airquality.LoginState
import kotlinx.coroutines.launch
import ro.ixtetec.ixtetec.ui.auth.AuthViewModel

// Stores that authentication was skipped, then emits the navigation effect to the start screen.
internal suspend fun AuthViewModel.handleAuthenticationSkipped() {
    profileRepository.setLoginState(LoginState.AUTHENTICATION_SKIPPED)
    val effect = AuthViewModel.AuthNavigation.NavigateToStart
    // The emit runs in a new coroutine on the view model scope, so this function returns once the
    // login state is stored and does not wait on the emit.
    viewModelScope.launch {
        mutableNavigationFlow.emit(effect)
    }
}

// The bodies of the sign-in and edit-account flows are the Java lambdas; they take the provider as
// its int form, 0 for none.
internal fun authenticate(viewModel: AuthViewModel, activity: Activity, requestCode: Int, provider: AccountProvider?) {
    // The provider is encoded as its ordinal plus one so that 0 can stand for null; for example,
    // the first enum constant becomes 1.
    AuthenticateSuspendLambda(viewModel, activity, requestCode, provider?.let { it.ordinal + 1 } ?: 0, null).invoke(null, null)
}

internal fun editAccount(viewModel: AuthViewModel, activity: Activity, requestCode: Int, provider: AccountProvider?) {
    EditAccountSuspendLambda(viewModel, activity, requestCode, provider?.let { it.ordinal + 1 } ?: 0, null).invoke(null, null)
}
