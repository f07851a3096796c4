/*
 * Marks the user as logged in, then sends the LoggedIn navigation and clears the loading and error
 * state.
 */
package app.auth

import androidx.lifecycle.viewModelScope
import app.airquality.LoginState
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ro.ixtetec.ixtetec.ui.auth.AuthViewModel

internal fun AuthViewModel.notifySuccess() {
    viewModelScope.launch {
        profileRepository.setLoginState(LoginState.LOGGED_IN)
        // setEffect starts its own coroutine, so the UI update below does not wait for the
        // navigation to be delivered.
        setEffect(AuthViewModel.AuthNavigation.LoggedIn)
        mutableUiState.update {
            it.copy(isLoading = false, error = null, success = true, cancelled = false)
        }
    }
}
