package app.injection

import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.dialog.MessageDialog
import app.util.ThemeUtils
import com.github.barteksc.pdfviewer.util.FitPolicy

suspend fun TermsAndConditionsFragmentDialog.observeAgreementsData() {
    // Collection runs only while resumed and restarts on each resume, so darkMode is read again
    // every time.
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
        val darkMode = ThemeUtils.isDarkMode(requireContext(), preferences)
        agreementsViewModel.uiState.collect { state ->
            binding?.frame?.isVisible = state.isLoading
            // The dialog is shown for every emitted state that carries an error.
            state.error?.let {
                MessageDialog.Builder().apply {
                    icon = 2131165338
                    title = 2131820662
                    message = 2131820661
                    positiveButton = 2131820816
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
                        // Vertical scrolling with each page fitted to height and snapping, so one
                        // page settles in view at a time.
                        pageFitPolicy(FitPolicy.HEIGHT)
                        fitEachPage(true)
                        pageSnap(true)
                        pageFling(false)
                        nightMode(darkMode)
                        load()
                    }
                }
        }
    }
}
