package app.auth

import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.logging.LogLevel
import app.logging.Logger
import app.util.fadeInOrOut
import app.util.logTag
import ro.ixtetec.ixtetec.R
import ui.dialog.AlertFragment

/**
 * Observes the authentication UI state while the view is at least created.
 *
 * Shows or hides the loading container, logs cancellation and shows an error
 * dialog when authentication fails.
 */
fun AuthFragment.observeAuthState() {
    viewLifecycleOwner.lifecycleScope.f {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            getViewModel().uiState
                .collect {
                    (bindingHolder.binding?.emptyState?.container as FrameLayout?)
                        ?.fadeInOrOut(it.isLoading)
                    if (it.cancelled) {
                        val logger = Logger.logger
                        if (logger.isLoggable(LogLevel.DEBUG)) {
                            logger.log(LogLevel.DEBUG, this@observeAuthState.logTag(), "Autentificare anulata")
                        }
                    }
                    if (it.error.isNullOrBlank().not()) {
                        val logger = Logger.logger
                        if (logger.isLoggable(LogLevel.DEBUG)) {
                            logger.log(LogLevel.DEBUG, this@observeAuthState.logTag(), "Autentificare esuata")
                        }
                        AlertFragment.DialogBuilderOptions().apply {
                            iconRes = R.drawable.ic_error
                            titleRes = R.string.error_title
                            messageRes = R.string.error_sign_in_google
                            buttonRes = R.string.retry
                        }.build()
                            .show(v(), "auth_error_dialog")
                    }
                }
        }
    }
}
