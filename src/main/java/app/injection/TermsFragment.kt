/*
 * Shows the terms document in a PDF view. When the view is created, it looks up the Terms entry of
 * AgreementsContent, asks the agreements view model to download that document, and logs the
 * entry's analytics event. It then collects the view model's state to toggle progress and load the
 * file. The binding lives in a holder that observes the view lifecycle. One back press pops the
 * fragment, requests the settings screen from the activity-scoped navigation view model, and
 * disables the callback.
 */
package app.injection

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.map.NavigationEvent
import app.util.Preferences
import app.util.AnalyticsHelper
import javax.inject.Inject
import ro.ixtetec.ixtetec.ui.agreements.AgreementsViewModel
import ro.ixtetec.ixtetec.ui.map.NavigationViewModel
import ro.ixtetec.ixtetec.utils.ViewBindingHolderImpl
import ui.binding.PdfViewBinding

/**
 * Passed to AgreementsContent.valueOf, so it must match an enum constant name exactly, or valueOf
 * throws IllegalArgumentException.
 */
private const val DOWNLOAD_REQUEST_KEY = "Terms"

class TermsFragment : HiltTermsFragment() {

    @Inject
    lateinit var preferences: Preferences
    /**
     * The binding is set in onCreateView and tied to the view lifecycle, so readers must handle
     * null.
     */
    private val bindingHolder = ViewBindingHolderImpl<PdfViewBinding>()
    /**
     * This view model is scoped to the activity, so the navigation event outlives this fragment.
     */
    private val navigationViewModel: NavigationViewModel by activityViewModels()

    private val agreementsViewModel: AgreementsViewModel by viewModels()

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            parentFragmentManager.popBackStack()
            navigationViewModel.navigate(NavigationEvent.SettingsNavigation)
            // Disabling the callback after one use lets later back presses reach other handlers.
            this.isEnabled = false
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // With this fragment as owner, the callback is removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            this,
            backPressedCallback
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return PdfViewBinding.inflate(layoutInflater).run {
            bindingHolder.binding = this
            bindingHolder.lifecycle = viewLifecycleOwner.lifecycle
            bindingHolder.lifecycle?.addObserver(bindingHolder)
            this@TermsFragment::class.simpleName
            root
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val agreementType = AgreementsContent.valueOf(DOWNLOAD_REQUEST_KEY)
        // Collection pauses while the view is below STARTED and ends when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            agreementsViewModel.uiState.collect { state ->
                val binding = bindingHolder.binding ?: return@collect
                binding.progressBar.isVisible = state.isLoading
                state.file?.let { file -> binding.pdfView.fromFile(file).load() }
            }
        }
        // This runs on every view creation, so recreating the view requests the download again.
        agreementsViewModel.downloadAgreement(agreementType.documentName)
        AnalyticsHelper.logEvent(agreementType.eventName, null)
    }
}
