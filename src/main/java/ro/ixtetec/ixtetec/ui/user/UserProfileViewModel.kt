package ro.ixtetec.ixtetec.ui.user

import android.app.Application
import android.content.Context
import androidx.lifecycle.viewModelScope
import app.network.UserRepository
import app.repository.PreferencesRepository
import app.util.Preferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ro.ixtetec.ixtetec.domain.model.user.UserProfile
import ui.base.BaseViewModel
import ui.base.UiAction
import ui.base.UiEvent

class UserProfileViewModel(
    context: Context,
    private val authRepository: PreferencesRepository,
    private val disconnectUserEmitter: UserRepository,
        private val preferences: Preferences
) :
    BaseViewModel<UserProfileViewModel.UserProfileEvent>(context as Application) {

    private val mutableUiState = MutableStateFlow(UserProfileUiState())
    val uiState = mutableUiState.asStateFlow()

    private val mutableLoading = MutableStateFlow(false)
    val loading: StateFlow<Boolean> = mutableLoading.asStateFlow()
    init {
        // loading takes every value the login flow emits. stateIn keeps that flow shared in
        // viewModelScope until the view model is cleared.
        viewModelScope.launch { authRepository.observeLogin().stateIn(viewModelScope).collect{ mutableLoading.value = it } }
        // Every emission on the events flow becomes a Disconnected effect, whatever its payload.
        viewModelScope.launch { disconnectUserEmitter.events.collect{ setEffect(UserProfileEffect.Disconnected) } }
    }

    /**
     * No UiAction changes state here. This view model reacts only to the two flows collected in
     * init.
     */
    override fun handleEvent(event: UiAction) {}

    sealed class UserProfileEvent : UiEvent {
        object RefreshRequested : UserProfileEvent()
        object DeleteAccountClicked : UserProfileEvent()
        object ConfirmLogout : UserProfileEvent()
    }

    data class UserProfileUiState(
        val isLoading : Boolean = false,
        val userProfile: UserProfile? = null
    )
}
