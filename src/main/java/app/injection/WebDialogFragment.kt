/*
 * Shows a large dialog that cannot be cancelled: it loads the privacy policy page into a WebView,
 * with a progress bar and a button. onCreateView binds the views into a holder tied to the view
 * lifecycle. onViewCreated wires the button, sets up the WebView's client, JavaScript and dark
 * rendering to match the app theme, then starts the load. The private webViewClient hides the
 * progress bar when a page finishes. onStart sizes the window to 90% of the screen in each
 * direction, and show only logs a state-loss commit failure.
 */
package app.injection

import android.annotation.SuppressLint
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import app.util.AnalyticsHelper
import app.util.Preferences
import app.util.ThemeUtils
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import app.util.ScreenMetrics
import app.util.roundToPixels
import logcat.asLog
import logcat.logcat
import javax.inject.Inject
import logcat.LogPriority as LogLevel
import ro.ixtetec.ixtetec.utils.ViewBindingHolderImpl
import ui.binding.WebDialogBinding
import androidx.viewbinding.ViewBindings as ViewFinder

@AndroidEntryPoint
class WebDialogFragment : HiltWebDialogFragment() {
    /**
     * Hilt injects this on attach; onViewCreated reads it to choose the WebView's dark mode.
     */
    @Inject
    lateinit var preferences: Preferences

    private val bindingHolder = ViewBindingHolderImpl<WebDialogBinding>()

    val binding: WebDialogBinding?
        get() = bindingHolder.binding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates the layout, binds its views and ties the binding to the view lifecycle
        val root = layoutInflater.inflate(2131492927, null, false)
        // missingId tracks the lookup in progress, so the exception names the first absent view.
        var missingId = 2131296371
        val button = ViewFinder.findChildViewById(root, 2131296371) as MaterialButton?
        if (button != null) {
            missingId = 2131296619
            val progressBar = ViewFinder.findChildViewById(root, 2131296619) as ProgressBar?
            if (progressBar != null) {
                missingId = 2131296969
                val webView = ViewFinder.findChildViewById(root, 2131296969) as WebView?
                if (webView != null) {
                    val binding = WebDialogBinding(root as ConstraintLayout, button, progressBar, webView)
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

        // Set after super.onStart has shown the dialog: a 1080 by 1920 screen gives 972.0 by
        // 1728.0 before roundToPixels.
        dialog?.window?.setLayout(
            roundToPixels(ScreenMetrics.screenWidth() * 0.9f),
            roundToPixels(ScreenMetrics.screenHeight() * 0.9f)
        )
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Wired through the nullable binding, so no listener is set if the binding is absent; the
        // listener receives this fragment and an integer.
        binding?.button?.setOnClickListener(FragmentClickListener(this, 0))

        // Chosen by ThemeUtils.isDarkMode with the injected preferences; requireContext throws if
        // the fragment is not attached.
        val theme = if (ThemeUtils.isDarkMode(requireContext(), preferences)) {
            WebSettings.FORCE_DARK_ON
        } else {
            WebSettings.FORCE_DARK_OFF
        }
        binding?.webView?.apply {
            // The client is installed on every supported version (API 24 up), with the progress-bar
            // hiding and in-view link loading.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                this.webViewClient = this@WebDialogFragment.webViewClient
            }
            // JavaScript is on for every page this view loads; the SetJavaScriptEnabled lint
            // warning is suppressed on the method.
            settings.javaScriptEnabled = true

            try {
                // The setter exists from API 29; older versions keep their own rendering.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                    settings.forceDark = theme
            } catch (ex: Exception) {
                // Any exception from the setter is logged at ERROR with its stack trace, and the
                // WebView keeps its default rendering.
                logcat(LogLevel.ERROR) { ex.asLog() }
            }
        }

        val analyticsKey = AgreementsContent.PrivacyPolicy
        // The load starts only after the settings above, so JavaScript and dark mode already apply
        // to the first page.
        binding?.webView?.loadUrl(analyticsKey.url)
        AnalyticsHelper.logEvent(analyticsKey.item, null)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setCancelable(false)
            // The fragment's own flag too: it is given to the dialog once this returns.
            this@WebDialogFragment.isCancelable = false
            setCanceledOnTouchOutside(false)
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val fragmentTransaction = manager.beginTransaction()
            fragmentTransaction.add(this, tag)
            fragmentTransaction.commit()
        } catch (ex: IllegalStateException) {
            logcat(LogLevel.DEBUG) { ex.toString() }
        }
    }

    /**
     * Initialized when the fragment is constructed, so it already exists when onViewCreated
     * assigns it, even though it is declared later.
     */
    private val webViewClient = object : WebViewClient() {
        // Returning false lets the WebView open the link inside itself rather than handing it to
        // another app; this overload is used from API 24, the String one below on older versions.
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            // Returning true would mean that we handled it.
            return false
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // Returning true would mean that we handled it.
            return false
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)

            // onPageFinished can fire more than once, for example after redirects or link clicks;
            // hiding a bar that is already hidden has no effect.
            binding?.progressBar?.visibility = View.GONE
        }
    }

    companion object
}
