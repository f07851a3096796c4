/*
 * Downloads an agreement on the injected dispatcher and exposes loading, error and the resulting
 * file as read-only state. Each download first clears any old error and sets loading. A non-null
 * result replaces the whole state with the file. A null result, or a thrown exception routed
 * through the handler, sets the download error and clears loading.
 */
package ro.ixtetec.ixtetec.ui.agreements

import android.app.Application
import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.agreements.AgreementsRepository
import ro.ixtetec.ixtetec.R

class AgreementsViewModel(
    context: Context,
    private val ioDispatcher: CoroutineDispatcher,
    private val agreementRepository: AgreementsRepository
) : AndroidViewModel(context as Application) {
    data class AgreementsUiState(
        @StringRes val error: Int? = null,
        val isLoading: Boolean = false,
        val file: File? = null
    )

    /**
     * Receives this before mutableUiState is initialized; the handler only reads that state when
     * an exception occurs, after construction.
     */
    private val exceptionHandler = AgreementsExceptionHandler(this)
    internal val mutableUiState = MutableStateFlow(AgreementsUiState())
    val uiState: StateFlow<AgreementsUiState> = mutableUiState.asStateFlow()

    fun downloadAgreement(filename: String) {
        viewModelScope.launch(ioDispatcher + exceptionHandler) {
            mutableUiState.update { it.copy(error = null, isLoading = true) }
            val preview = agreementRepository.downloadAgreement(filename)
            if (preview != null) {
                mutableUiState.update {
                    // A fresh state rather than copy, so error and isLoading drop back to their
                    // defaults, null and false.
                    AgreementsUiState(file = File(preview))
                }
            } else {
                // No file was saved: the same error as a failed download.
                mutableUiState.update { it.copy(error = R.string.download_error, isLoading = false) }
            }
        }
    }
}
