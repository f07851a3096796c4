/*
 * Handles each authentication UI event from the view model. A login click first logs an analytics
 * event for its provider, then turns on loading and starts authenticate. Skip and edit-account
 * clicks go to their handlers. Each action runs in its own viewModelScope coroutine, so emit
 * returns at once and the next event can arrive while earlier work is still running.
 */
package app.auth

import androidx.lifecycle.viewModelScope
import app.account.AccountProvider
import app.util.AnalyticsHelper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import ro.ixtetec.ixtetec.ui.auth.AuthViewModel

class EventCollector(private val viewModel: AuthViewModel) : FlowCollector<AuthViewModel.AuthEvent> {
    override suspend fun emit(value: AuthViewModel.AuthEvent) {
        when (value) {
            is AuthViewModel.AuthEvent.OnAuthenticateClick -> {
                when (value.authenticationProvider) {
                    // Providers other than Google and Facebook are logged under the general login
                    // event.
                    AccountProvider.GOOGLE -> AnalyticsHelper.logEvent("actiune_login_google", null)
                    AccountProvider.FACEBOOK -> AnalyticsHelper.logEvent("actiune_login_facebook", null)
                    else -> AnalyticsHelper.logEvent("actiune_login_general", null)
                }
                // Loading is shown before authentication starts, so the UI reacts at once.
                viewModel.startLoading()
                viewModel.viewModelScope.launch {
                    authenticate(viewModel, value.activity, value.requestCode, value.authenticationProvider)
                }
            }
            is AuthViewModel.AuthEvent.OnSkipClick -> viewModel.viewModelScope.launch { viewModel.handleAuthenticationSkipped() }
            is AuthViewModel.AuthEvent.OnEditAccountClick -> viewModel.viewModelScope.launch { editAccount(viewModel, value.activity, value.requestCode, value.authenticationProvider) }
        }
    }
}
