/*
 * Collects the agreements view model's UI state while the dialog's view is resumed and mirrors it
 * on screen. The progress bar follows the loading flag, an error opens a generic alert, and a file
 * is loaded into the PDF viewer. This is a suspend extension, so the caller must launch it in a
 * coroutine, and it stays suspended until the view lifecycle is destroyed.
 */
package app.injection

import alert.AlertFragment
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.github.barteksc.pdfviewer.util.FitPolicy
import util.isDarkMode

/**
 * Observă datele fișierului și starea UI.
 */
suspend fun TermsAndConditionsFragmentDialog.observeAgreementsData() {
    // The block restarts on every return to RESUMED and is cancelled when the view leaves that
    // state, so collection runs only while the dialog is in front.
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        // This is read once per restart, so a change to the theme preference takes effect on the
        // next resume.
        val darkMode = requireContext().isDarkMode(preferences)

        // Every emitted state is handled in full: a state carrying an error shows a new alert, and
        // a state carrying a file reloads the viewer from page 0.
        agreementsViewModel.uiState.collect { state ->
            // 1. Afișează/Ascunde starea de încărcare
            bindingHolder.binding?.progressBar?.isVisible = state.isLoading

            // 2. Afișează erorile printr-un dialog
            state.error?.let {
                AlertFragment.Builder().apply {
                    icon = 2131165338
                    title = 2131820662
                    message = 2131820661
                    positiveAction = 2131820816
                    confirmAction = ErrorConfirmAction(this@observeAgreementsData)
                }.build().show(parentFragmentManager, "error_generic")
            }

            // 3. Încarcă fișierul PDF când acesta devine disponibil
            state.file?.let { file ->
                bindingHolder.binding?.pdfView?.let { pdfView ->
                    pdfView.fromFile(file)
                        .enableSwipe(true)
                        .swipeHorizontal(false)
                        .enableDoubletap(true)
                        .defaultPage(0)
                        .enableAnnotationRendering(false)
                        .password(null)
                        .scrollHandle(null)
                        .enableAntialiasing(true)
                        .spacing(0)
                        .autoSpacing(true)
                        .pageFitPolicy(FitPolicy.HEIGHT)
                        .fitEachPage(true)
                        .pageSnap(true)
                        .pageFling(false)
                        .nightMode(darkMode)
                        .load()
                }
            }
        }
    }
}
