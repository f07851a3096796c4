/*
 * Collects the view model's event flow for as long as its viewModelScope lives.
 */
package app.auth

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ro.ixtetec.ixtetec.ui.auth.AuthViewModel

internal fun AuthViewModel.subscribeEvents() {
    viewModelScope.launch {
        eventFlow.collect(EventCollector(this@subscribeEvents))
    }
}
