/*
 * Shows a large dialog that cannot be cancelled: it downloads an agreement through
 * AgreementsViewModel and displays it in a PDFView, with a progress bar and one button.
 * onCreateView binds the views into a holder tied to the view lifecycle. onViewCreated wires the
 * button, starts collecting the view model's data and requests the download. onStart sizes the
 * window to 90% of the screen in each direction, and show only logs a state-loss commit failure.
 */
package app.injection

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.util.AnalyticsHelper
import app.util.Preferences
import com.github.barteksc.pdfviewer.PDFView
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import app.util.ScreenMetrics
import app.util.roundToPixels
import javax.inject.Inject
import logcat.LogPriority as LogLevel
import logcat.logcat
import ro.ixtetec.ixtetec.ui.agreements.AgreementsViewModel
import ro.ixtetec.ixtetec.utils.ViewBindingHolderImpl
import ui.binding.TermsDialogBinding
import androidx.viewbinding.ViewBindings as ViewFinder

@AndroidEntryPoint
class TermsDialogFragment : HiltTermsDialogFragment() {
    /**
     * Hilt injects this when the fragment is attached; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var preferences: Preferences

    private val bindingHolder = ViewBindingHolderImpl<TermsDialogBinding>()
    /**
     * Scoped to this fragment, so the view model outlives view recreation but not the fragment
     * itself.
     */
    val viewModel: AgreementsViewModel by viewModels()

    /**
     * Null whenever the holder has no binding, so callers must use safe calls.
     */
    val binding: TermsDialogBinding?
        get() = bindingHolder.binding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates the layout, binds its views and ties the binding to the view lifecycle
        val root = layoutInflater.inflate(2131492931, null, false)
        // missingId tracks the lookup in progress, so the exception below names the first absent
        // view.
        var missingId = 2131296371
        val button = ViewFinder.findChildViewById(root, 2131296371) as MaterialButton?
        if (button != null) {
            missingId = 2131296619
            val progressBar = ViewFinder.findChildViewById(root, 2131296619) as ProgressBar?
            if (progressBar != null) {
                missingId = 2131296747
                val pdfView = ViewFinder.findChildViewById(root, 2131296747) as PDFView?
                if (pdfView != null) {
                    val binding = TermsDialogBinding(root as ConstraintLayout, button, progressBar, pdfView)
                    bindingHolder.binding = binding
                    val lifecycle = viewLifecycleOwner.lifecycle
                    bindingHolder.lifecycle = lifecycle
                    lifecycle.addObserver(bindingHolder)
                    this::class.simpleName
                    return binding.root
                }
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onStart() {
        super.onStart()

        // Applied after super.onStart has shown the dialog: 90% of each screen dimension, e.g.
        // 1080 by 1920 gives 972.0 by 1728.0 before roundToPixels.
        dialog?.window?.setLayout(
            roundToPixels(ScreenMetrics.screenWidth() * 0.9f),
            roundToPixels(ScreenMetrics.screenHeight() * 0.9f)
        )
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // The listener receives this fragment and an integer, and is skipped silently if the
        // binding is null.
        binding?.button?.setOnClickListener(ActionClickListener(this, 2))

        // valueOf throws IllegalArgumentException unless AgreementsContent has a constant named
        // exactly Terms.
        val analyticsKey = AgreementsContent.valueOf("Terms")
        // The collector is launched before the download is requested; its block waits until the
        // view lifecycle reaches STARTED, pauses below it and is cancelled with the view.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted { observeAgreementsData() }
        viewModel.downloadAgreement(analyticsKey.url)
        // The event uses the same AgreementsContent entry's item, with null parameters.
        AnalyticsHelper.logEvent(analyticsKey.item, null)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Back presses and outside touches no longer dismiss the dialog.
            setCancelable(false)
            // The fragment's own flag too: it is given to the dialog once this returns.
            this@TermsDialogFragment.isCancelable = false
            setCanceledOnTouchOutside(false)
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // commit throws IllegalStateException after the manager's state is saved; that case is
            // logged at DEBUG and the dialog is not shown.
            val fragmentTransaction = manager.beginTransaction()
            fragmentTransaction.add(this, tag)
            fragmentTransaction.commit()
        } catch (ex: IllegalStateException) {
            logcat(LogLevel.DEBUG) { ex.toString() }
        }
    }

    companion object
}
