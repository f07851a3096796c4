/*
 * Adds a suspending collector to TermsDialogFragment that mirrors the view model's UI state onto
 * the dialog while its view is resumed. The loading flag drives the progress bar, an error shows a
 * generic alert, and a file is loaded into the PDF view. The dark-mode flag is read once per
 * resume, before collection starts.
 */
package app.injection

import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.dialog.AlertFragment
import app.util.ThemeUtils
import com.github.barteksc.pdfviewer.util.FitPolicy

suspend fun TermsDialogFragment.observeAgreementsData() {
    // This suspends the caller until the view lifecycle is destroyed. It cancels the block when
    // the view drops below RESUMED and restarts it on each return.
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        val darkMode = ThemeUtils.isDarkMode(requireContext(), preferences)
        viewModel.uiState.collect { state ->
            binding?.progressBar?.isVisible = state.isLoading
            // The alert is shown for every emission that carries an error, so repeated states with
            // an error show it again.
            state.error?.let {
                AlertFragment.DialogBuilderOptions().apply {
                    iconRes = 2131165338
                    titleRes = 2131820662
                    messageRes = 2131820661
                    positiveButtonRes = 2131820816
                }.build().show(parentFragmentManager, "error_generic")
            }
            state
                .file
                ?.let { file ->
                    binding?.pdfView?.fromFile(file)?.run {
                        enableSwipe(true)
                        swipeHorizontal(false)
                        enableDoubletap(true)
                        defaultPage(0)
                        enableAnnotationRendering(false)
                        password(null)
                        scrollHandle(null)
                        enableAntialiasing(true)
                        spacing(0)
                        autoSpacing(true)
                        pageFitPolicy(FitPolicy.HEIGHT)
                        fitEachPage(true)
                        pageSnap(true)
                        pageFling(false)
                        // The theme reflects the value read at the start of this resume.
                        nightMode(darkMode)
                        load()
                    }
                }
        }
    }
}
