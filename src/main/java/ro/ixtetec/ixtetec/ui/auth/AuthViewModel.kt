/*
 * Runs the AppAuth sign-in and sign-out round trips for the auth screen and turns their outcomes
 * into UI state and navigation. handleAuthorizationActivityResult turns a returned intent into an
 * AuthResult inside suspendCancellableCoroutine, then hands it to processResult. There, Cancelled
 * and Error update uiState, LoggedOut is emitted on navigationFlow, and Success launches
 * notifySuccess and saves the user profile. logout builds an end-session intent from the stored ID
 * token and starts it with the caller's request code. Clicks arrive as Action or AuthEvent and are
 * emitted on eventFlow, and subscribeEvents is started at construction.
 */
package ro.ixtetec.ixtetec.ui.auth

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import androidx.core.app.ActivityCompat
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.account.AccountProvider
import app.auth.AuthenticationManager
import app.auth.AuthenticationManager.AuthResult
import app.auth.notifySuccess
import app.auth.subscribeEvents
import app.auth.codeExchangeJob
import store.PreferencesRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import logcat.LogPriority
import logcat.logcat
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.EndSessionRequest
import ui.base.BaseEffect
import ui.base.UiEvent
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.startCoroutine

/**
 * The Context is cast to Application for AndroidViewModel, so a non-Application context throws
 * ClassCastException at construction.
 */
class AuthViewModel(
    applicationContext: Context,
    @JvmField internal val authRepository: AuthenticationManager,
    internal val profileRepository: PreferencesRepository) : AndroidViewModel(applicationContext as Application) {

    sealed class AuthEvent : UiEvent {
        data class OnAuthenticateClick(val activity: Activity, val requestCode: Int, val authenticationProvider: AccountProvider?) : AuthEvent()
        data class OnEditAccountClick(val activity: Activity, val requestCode: Int, val authenticationProvider: AccountProvider?) : AuthEvent()
        object OnSkipClick : AuthEvent()
    }

    /**
     * Of these, only LoggedOut is emitted in this class.
     */
    sealed class AuthNavigation : BaseEffect {
        object NavigateToStart : AuthNavigation()
        object LoggedOut : AuthNavigation()
        object LoggedIn : AuthNavigation()
    }

    /**
     * Each update in this class sets all four fields together, so loading, error and cancelled
     * never carry over from an earlier outcome.
     */
    data class AuthUiState(
        val isLoading: Boolean = false,
        val error: String? = null,
        val success: Boolean = false,
        val cancelled: Boolean = false
    )

    internal val mutableUiState = MutableStateFlow(AuthUiState())
    val uiState: StateFlow<AuthUiState> = mutableUiState

    /**
     * With no replay or buffer, emit suspends until every current subscriber has taken the event,
     * and an event sent with no subscribers is lost.
     */
    private val mutableEventFlow = MutableSharedFlow<AuthEvent>()
    val eventFlow: SharedFlow<AuthEvent> = mutableEventFlow

    internal val mutableNavigationFlow = MutableSharedFlow<AuthNavigation>()
    val navigationFlow = mutableNavigationFlow.asSharedFlow()

    /**
     * subscribeEvents runs in viewModelScope, so it is cancelled when the view model is cleared.
     */
    init {
        viewModelScope.launch {
            subscribeEvents()
        }
    }

    fun handleAuthorizationActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
        viewModelScope.launch {
            // The coroutine waits here until one branch resumes the continuation with an
            // AuthResult, and only then reaches processResult.
            val authResult = suspendCancellableCoroutine<AuthResult> { continuation ->
                when (resultCode) {
                    Activity.RESULT_OK -> when (requestCode) {
                        // authorization request
                        1234 -> {
                            // Without an active session the result counts as an Error, and the
                            // intent is not read.
                            val authSession = authRepository.session
                            if (authSession != null) {
                                val response = AuthorizationResponse.fromIntent(data)
                                val exception = AuthorizationException.fromIntent(data)
                                val authStateManager = authRepository.authStateManager
                                val authState = authStateManager.getAuthState()
                                // AuthState.update records the response or the exception,
                                // whichever the intent held, and the result is saved so the stored
                                // state matches.
                                authState.update(response, exception)
                                authStateManager.saveAuthState(authState)
                                // The session's own AuthState gets the same update, so it agrees
                                // with the saved copy.
                                authRepository.session?.authState?.update(response, exception)
                                if (response != null) {
                                    authRepository.logcat(LogPriority.DEBUG) { "Authentication successful!" }
                                    authRepository.inProgress.set(false)
                                    // startCoroutine runs codeExchangeJob on the continuation's
                                    // context and forwards its value or thrown exception through
                                    // resumeWith. A failure, including a failed cast to
                                    // AuthResult, is rethrown from suspendCancellableCoroutine,
                                    // and processResult is skipped.
                                    suspend {
                                        authRepository.codeExchangeJob(response) as AuthResult
                                    }.startCoroutine(Continuation<AuthResult>(continuation.context) {
                                        continuation.resumeWith(it)
                                    })
                                } else {
                                    authRepository.logcat(LogPriority.ERROR) {
                                        exception?.toJsonString() ?: "Authentication failed"
                                    }
                                    // Only a general error with the user-cancel code counts as
                                    // Cancelled; any other exception, or none at all, gives Error.
                                    if (exception != null &&
                                        exception.type == AuthorizationException.TYPE_GENERAL_ERROR &&
                                        exception.code == AuthorizationException.GeneralErrors.USER_CANCELED_AUTH_FLOW.code
                                    ) {
                                        continuation.resume(AuthResult.Cancelled)
                                    } else {
                                        continuation.resume(AuthResult.Error)
                                    }
                                }
                            } else {
                                authRepository.logcat(LogPriority.ERROR) { "Authentication failed" }
                                continuation.resume(AuthResult.Error)
                            }
                        }
                        // end session request
                        1235 -> {
                            // Ending the session swaps in an empty AuthState, which drops the
                            // stored tokens. The LoggedOut result then becomes navigation to
                            // AuthNavigation.LoggedOut.
                            authRepository.authStateManager.saveAuthState(AuthState())
                            continuation.resume(AuthResult.LoggedOut)
                        }
                    }
                    // A cancelled result becomes Cancelled whatever its request code was.
                    Activity.RESULT_CANCELED -> continuation.resume(AuthResult.Cancelled)
                }
            }
            processResult(authResult)
        }
    }

    private suspend fun processResult(authResult: AuthResult) {
        when (authResult) {
            AuthResult.Cancelled -> mutableUiState.update {
                it.copy(isLoading = false, error = null, success = false, cancelled = true)
            }
            // The emit is launched separately, so processResult returns without waiting for
            // navigation collectors.
            AuthResult.LoggedOut -> viewModelScope.launch {
                mutableNavigationFlow.emit(AuthNavigation.LoggedOut)
            }
            AuthResult.Error -> mutableUiState.update {
                it.copy(isLoading = false, error = "Autentificare esuata", success = false, cancelled = false)
            }
            is AuthResult.Success -> {
                // notifySuccess runs in its own coroutine, so saving the profile below does not
                // wait for it.
                viewModelScope.launch {
                    notifySuccess()
                }
                // A null userProfile skips the save.
                authResult.userProfile?.let {
                    profileRepository.save(it)
                }
            }
        }
    }

    fun logout(activity: Activity, requestCode: Int) {
        // Loading is shown before the coroutine starts, so it covers session creation and the
        // end-session screen.
        startLoading()
        viewModelScope.launch {
            authRepository.createSession()
            // The ID token hint comes from the last saved token response and is null when there is
            // none.
            val endSessionRequest = EndSessionRequest.Builder(authRepository.serviceConfiguration)
                .setIdTokenHint(authRepository.authStateManager.getAuthState().lastTokenResponse?.idToken)
                .setPostLogoutRedirectUri(authRepository.config.endSessionRedirectUri)
                .build()
            val authService = AuthorizationService(activity)
            val endSessionIntent = authService.getEndSessionRequestIntent(endSessionRequest)
            // The end-session result comes back to the activity's onActivityResult under this
            // requestCode, and the handler treats code 1235 as end of session.
            ActivityCompat.startActivityForResult(activity, endSessionIntent, requestCode, null)
            // The intent holds all the end-session screen needs: the service's browser connection goes.
            authService.dispose()
        }
    }

    fun startLoading() {
        mutableUiState.update {
            it.copy(isLoading = true, error = null, success = false, cancelled = false)
        }
    }

    /**
     * Emitting in a launched coroutine lets callers return at once while the emit waits for
     * subscribers.
     */
    fun setEvent(event: AuthEvent) {
        viewModelScope.launch {
            mutableEventFlow.emit(event)
        }
    }

    /** A click in the form the Java click listeners send it; SignIn's hint is the provider's int form, 0 for none. */
    sealed interface Action {
        class SignIn(val activity: Activity, val requestCode: Int, val hint: Int) : Action
    }

    /**
     * The hint is one-based: 1 maps to the first AccountProvider entry, 2 to the second, and 0 or
     * a value past the last entry gives null through getOrNull. The result is the Unit from
     * setEvent.
     */
    fun onAction(action: Action) = when (action) {
        is Action.SignIn -> setEvent(AuthEvent.OnAuthenticateClick(action.activity, action.requestCode, AccountProvider.values().getOrNull(action.hint - 1)))
    }
}
