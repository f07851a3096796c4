/*
 * Collects the shared UI state for the fragment's view. On each state it fades the loading
 * container in or out to match isLoading. A cancelled state is only logged. A state with a
 * non-blank error is logged and shows a retry error dialog.
 */
package app.auth

import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import logcat.logcat
import app.util.fadeInOrOut
import ro.ixtetec.ixtetec.R
import app.dialog.AlertFragment

/**
 * Observes the authentication UI state while the view is at least created.
 *
 * Shows or hides the loading container, logs cancellation and shows an error
 * dialog when authentication fails.
 */
fun AuthFragment.observeAuthState() {
    // The outer launch waits until the view is started. The inner repeat then collects while the
    // view lifecycle is at least CREATED and stops when the view is destroyed.
    viewLifecycleOwner.lifecycleScope.launchWhenStarted {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            getViewModel().uiState
                .collect {
                    (bindingHolder.binding?.emptyState?.container as FrameLayout?)
                        ?.fadeInOrOut(it.isLoading)
                    if (it.cancelled) {
                        this@observeAuthState.logcat { "Autentificare anulata" }
                    }
                    // Null, empty and whitespace-only errors all count as no error. Any other
                    // error shows a new dialog on every emission that carries it.
                    if (it.error.isNullOrBlank().not()) {
                        this@observeAuthState.logcat { "Autentificare esuata" }
                        AlertFragment.DialogBuilderOptions().apply {
                            iconRes = R.drawable.ic_error
                            titleRes = R.string.error_title
                            messageRes = R.string.error_sign_in_google
                            buttonRes = R.string.retry
                        }.build()
                            .show(parentFragmentManager, "auth_error_dialog")
                    }
                }
        }
    }
}
