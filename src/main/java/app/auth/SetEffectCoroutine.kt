/*
 * Lets callers that cannot suspend post a navigation effect.
 */
package app.auth

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ro.ixtetec.ixtetec.ui.auth.AuthViewModel

internal fun AuthViewModel.setEffect(effect: AuthViewModel.AuthNavigation) {
    viewModelScope.launch {
        mutableNavigationFlow.emit(effect)
    }
}
