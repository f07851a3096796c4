/*
 * Shows the privacy policy page in a WebView whose force-dark mode follows the app theme, logs an
 * analytics event for the page and hides a progress bar once a load finishes. The view binding
 * sits in a holder tied to the view lifecycle, and every use of it goes through a null-safe call.
 * A back-press callback added at attach pops the page, asks the activity-scoped navigation model
 * for settings and then turns itself off.
 */
package app.injection

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import app.map.NavigationEvent
import app.util.AnalyticsHelper
import app.util.Preferences
import app.util.ThemeUtils
import dagger.hilt.android.AndroidEntryPoint
import logcat.asLog
import logcat.logcat
import javax.inject.Inject
import logcat.LogPriority as LogLevel
import ro.ixtetec.ixtetec.ui.map.NavigationViewModel
import ro.ixtetec.ixtetec.utils.ViewBindingHolderImpl
import ui.binding.WebPageBinding
import androidx.viewbinding.ViewBindings as ViewFinder

/**
 * Fragment showing the privacy policy page in a WebView. Pressing back returns to settings.
 */
@AndroidEntryPoint
class PrivacyPolicyPageFragment : HiltPrivacyPolicyPageFragment() {
    /**
     * Filled in by Hilt injection during attach; read only in onViewCreated, which runs later.
     */
    @Inject
    lateinit var preferences: Preferences

    /**
     * Receives both the binding and the view lifecycle in onCreateView, so its binding follows the
     * view rather than the fragment.
     */
    private val bindingHolder = ViewBindingHolderImpl<WebPageBinding>()
    /**
     * The model is scoped to the activity, so the navigation event below reaches the
     * activity-level instance.
     */
    private val viewModel: NavigationViewModel by activityViewModels()

    /**
     * Read straight from the holder, so it is null before onCreateView sets it.
     */
    val binding: WebPageBinding?
        get() = bindingHolder.binding

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The callback is registered with this fragment as lifecycle owner, so it is removed when
        // the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates the layout, binds its views and ties the binding to the view lifecycle
        val root = layoutInflater.inflate(2131492926, null, false)
        // missingId is set before each lookup, so a null lookup makes the exception below name
        // that exact view.
        var missingId = 2131296619
        val progressBar = ViewFinder.findChildViewById(root, 2131296619) as ProgressBar?
        if (progressBar != null) {
            missingId = 2131296970
            // Each lookup runs only when the previous one found its view, so the first missing
            // view ends the chain.
            val webView = ViewFinder.findChildViewById(root, 2131296970) as WebView?
            if (webView != null) {
                // This cast throws ClassCastException if the layout root is not a FrameLayout.
                val binding = WebPageBinding(root as FrameLayout, progressBar, webView)
                bindingHolder.binding = binding
                // The holder follows the view lifecycle, which can end and restart while this
                // fragment instance survives.
                val lifecycle = viewLifecycleOwner.lifecycle
                bindingHolder.lifecycle = lifecycle
                // The observer is added last, so the holder already has both its binding and its
                // lifecycle when it starts receiving events.
                lifecycle.addObserver(bindingHolder)
                this::class.simpleName
                return binding.root
            }
        }
        // Reached only when a lookup returned null; getResourceName turns missingId into the
        // view's resource name for the message.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    @SuppressLint("SetJavaScriptEnabled", "WebViewApiAvailability")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The mode is picked from the app theme and the stored preferences.
        val mode = if (ThemeUtils.isDarkMode(requireContext(), preferences)) {
            WebSettings.FORCE_DARK_ON
        } else {
            WebSettings.FORCE_DARK_OFF
        }

        // Null-safe, so nothing is configured when the binding is already gone.
        binding?.webView?.apply {
            // The client is installed on every supported version (API 24 up), with the progress-bar
            // hiding and in-view link loading.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                this.webViewClient = this@PrivacyPolicyPageFragment.webViewClient
            }
            settings.javaScriptEnabled = true

            // An exception from either dark-mode call is logged, and the page still loads.
            try {
                // The setter exists from API 29; older versions keep their own rendering.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                    settings.forceDark = mode
            } catch (ex: Exception) {
                    // Inside apply, this is the WebView, so the tag is derived from it.
                logcat(LogLevel.ERROR) { ex.asLog() }
            }
        }

        // One AgreementsContent entry supplies both the page URL and the analytics item, so the
        // loaded page and the logged event always name the same entry.
        val analyticsKey = AgreementsContent.PrivacyPolicy
        binding?.webView?.loadUrl(analyticsKey.url)
        // Outside the null-safe chain, so the event is logged even when no page is loaded.
        AnalyticsHelper.logEvent(analyticsKey.item, null)
    }

    /**
     * Added at attach with this fragment as owner, so it takes back presses only while the
     * fragment is at least started.
     */
    private val backPressCallback = object : OnBackPressedCallback(
        enabled = true
    ) {
        // Pops this fragment, then asks the shared model to show settings. Disabling the callback
        // afterwards lets later back presses reach other handlers.
        override fun handleOnBackPressed() {
            // popBackStack is asynchronous, so the navigate call below runs before the pop is
            // carried out.
            parentFragmentManager.popBackStack()
            viewModel.navigate(NavigationEvent.SettingsNavigation)
            isEnabled = false
        }
    }

    /**
     * Both overloads return false, so every link loads inside this WebView. The request overload
     * is called from API 24 and the string one on older versions.
     */
    private val webViewClient = object : WebViewClient() {
        // Returning false lets the WebView load the request itself instead of handing it to
        // another app.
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

        // Hides the bar on every finished load, including later link loads; nothing in this class
        // shows it again.
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)

            // binding is nullable, so a page that finishes after the view is gone changes nothing
            // here.
            binding?.progressBar?.visibility = View.GONE
        }
    }
}
