package app.auth

import androidx.lifecycle.viewModelScope
import app.airquality.LoginState
import kotlinx.coroutines.launch
import ro.ixtetec.ixtetec.ui.auth.AuthViewModel

// Stores that authentication was skipped, then emits the navigation effect to the start screen.
internal suspend fun AuthViewModel.handleAuthenticationSkipped() {
    profileRepository.setLoginState(LoginState.AUTHENTICATION_SKIPPED)
    val effect = AuthViewModel.AuthNavigation.NavigateToStart
    viewModelScope.launch {
        mutableNavigationFlow.emit(effect)
    }
}
