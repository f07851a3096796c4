/*
 * Keeps the state for a user profile screen. A mutable UI state is shown to screens read-only, and
 * a login flag copies every value from the repository's login flow. Each event from the disconnect
 * emitter becomes a Disconnected effect. Both collections start in init and run in viewModelScope
 * until the view model is cleared. logout hands this view model to LogoutCoroutine and runs it in
 * the same scope.
 */
package ro.ixtetec.ixtetec.ui.user

import android.app.Application
import android.content.Context
import androidx.lifecycle.viewModelScope
import app.network.DisconnectUserEmitter
import app.userprofile.LogoutCoroutine
import store.PreferencesRepository
import app.util.Preferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ro.ixtetec.ixtetec.domain.model.user.UserProfile
import ui.base.BaseViewModel
import ui.base.BaseEffect
import ui.base.UiEvent

class UserProfileViewModel(
    context: Context,
    internal val authRepository: PreferencesRepository,
    private val disconnectUserEmitter: DisconnectUserEmitter,
        internal val preferences: Preferences
) :
    BaseViewModel(context) {

    /**
     * Internal, so code in the same module can write the state, while screens read only the
     * uiState view below.
     */
    internal val mutableUiState = MutableStateFlow(UserProfileUiState())
    val uiState = mutableUiState.asStateFlow()

    /**
     * Stays false until the repository's flow delivers its first value to the collector in init.
     */
    private val mutableLoggedIn = MutableStateFlow(false)
    val loggedIn: StateFlow<Boolean> = mutableLoggedIn.asStateFlow()
    init {
        // loggedIn takes every value the login flow emits. stateIn keeps that flow shared in
        // viewModelScope until the view model is cleared.
        viewModelScope.launch { authRepository.observeLoggedIn().stateIn(viewModelScope).collect{ mutableLoggedIn.value = it } }
        // Each disconnect event sends exactly one Disconnected effect.
        viewModelScope.launch { disconnectUserEmitter.disconnectEvents.collect{ setEffect { UserProfileEffect.Disconnected } } }
    }

    override fun handleEvent(event: UiEvent) {}

    /**
     * Suspends until the routine, built around this view model and run in viewModelScope, returns,
     * and gives back its result.
     */
    suspend fun logout() = LogoutCoroutine(this).run(viewModelScope)

    sealed class UserProfileEvent : UiEvent {
        object RefreshRequested : UserProfileEvent()
        object DeleteAccountClicked : UserProfileEvent()
        object ConfirmLogout : UserProfileEvent()
    }

    sealed class UserProfileEffect : BaseEffect {
        object Disconnected : UserProfileEffect()
        object DeleteSuccess : UserProfileEffect()
    }

    /**
     * The defaults, not loading and no profile, are the state before anything is set.
     */
    data class UserProfileUiState(
        val isLoading : Boolean = false,
        val userProfile: UserProfile? = null
    )
}
