/*
 * Suspends for the activity's whole life: it collects the auth view model's UI state from CREATED
 * onwards. Each emitted state can log a success, show an error dialog, or do both.
 */
package app.map

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.dialog.AlertFragment
import ro.ixtetec.ixtetec.R
import ro.ixtetec.ixtetec.ui.map.MapsActivity
import logcat.logcat

/**
 * Observes the [AuthViewModel]'s UI state and reacts to changes such as successful login
 * or authentication errors.
 */
internal suspend fun observeAuthState(activity: MapsActivity) {
    activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
        activity.authViewModel.uiState.collect { state ->
            if (state.success) {
                logcat { "Auth success" }
            }

            // Null or blank errors show nothing. The dialog always uses fixed resource texts and
            // never shows the error string itself.
            if (!state.error.isNullOrBlank()) {
                AlertFragment.DialogBuilderOptions().apply {
                    iconRes = R.drawable.ic_core_warning
                    titleRes = R.string.error_server_dialog_title
                    messageRes = R.string.error_server_dialog_message
                    positiveButtonRes = R.string.ok_button
                }.build().show(activity.supportFragmentManager, "auth_error_dialog")
            }
        }
    }
}
