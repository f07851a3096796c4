/*
 * Coroutine exception handler for agreement downloads: when a launched download throws, it writes
 * the download error into the view model's state with loading cleared, then logs the failure.
 */
package ro.ixtetec.ixtetec.ui.agreements

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.update
import ro.ixtetec.ixtetec.R
import logcat.LogPriority
import logcat.logcat

internal class AgreementsExceptionHandler(private val model: AgreementsViewModel) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        model.mutableUiState.update { it.copy(error = R.string.download_error, isLoading = false) }
        // Falls back to the full stack trace when the exception has no message.
        model.logcat(LogPriority.ERROR) { exception.message ?: exception.stackTraceToString() }
    }
}
