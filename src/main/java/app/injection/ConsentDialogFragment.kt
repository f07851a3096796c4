/*
 * Shows a fixed-size dialog that cannot be cancelled, built from two buttons, an image and two
 * text views. onCreateView inflates and binds the views into a holder tied to the view lifecycle.
 * onViewCreated reads that binding to attach the button listeners, and onStart sizes the window
 * once the dialog is showing. onCreateDialog turns off back-press and outside-touch dismissal.
 * show adds the fragment through its own transaction and logs a state-loss failure instead of
 * crashing.
 */
package app.injection

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import com.google.android.material.button.MaterialButton
import dagger.hilt.android.AndroidEntryPoint
import app.util.ScreenMetrics
import app.util.roundToPixels
import logcat.LogPriority
import logcat.logcat
import ro.ixtetec.ixtetec.utils.ViewBindingHolderImpl
import ui.binding.ConsentDialogBinding
import androidx.viewbinding.ViewBindings as ViewFinder

@AndroidEntryPoint
class ConsentDialogFragment : HiltConsentDialogFragment() {
    /**
     * Carries the binding from onCreateView to later callbacks, and is registered as an observer
     * of each view lifecycle.
     */
    private val bindingHolder = ViewBindingHolderImpl<ConsentDialogBinding>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates the layout, binds its views and ties the binding to the view lifecycle
        val root = layoutInflater.inflate(2131492935, null, false)
        // missingId always holds the ID of the lookup in progress and only advances once the
        // previous view is found, so the exception below names the first absent view.
        var missingId = 2131296371
        val primaryButton = ViewFinder.findChildViewById(root, 2131296371) as MaterialButton?
        if (primaryButton != null) {
            missingId = 2131296374
            val secondaryButton = ViewFinder.findChildViewById(root, 2131296374) as MaterialButton?
            if (secondaryButton != null) {
                missingId = 2131296572
                val imageView = ViewFinder.findChildViewById(root, 2131296572) as ImageView?
                if (imageView != null) {
                    missingId = 2131296883
                    val firstTextView = ViewFinder.findChildViewById(root, 2131296883) as TextView?
                    if (firstTextView != null) {
                        missingId = 2131296929
                        val secondTextView = ViewFinder.findChildViewById(root, 2131296929) as TextView?
                        if (secondTextView != null) {
                            // The root cast throws ClassCastException if the layout's top view is
                            // not a ConstraintLayout.
                            val binding = ConsentDialogBinding(
                                root as ConstraintLayout,
                                primaryButton,
                                secondaryButton,
                                imageView,
                                firstTextView,
                                secondTextView
                            )
                            bindingHolder.binding = binding
                            // The view lifecycle is used rather than the fragment's, because the
                            // view can be destroyed and recreated while the fragment stays alive.
                            val lifecycle = viewLifecycleOwner.lifecycle
                            bindingHolder.lifecycle = lifecycle
                            lifecycle.addObserver(bindingHolder)
                            this::class.simpleName
                            return binding.root
                        }
                    }
                }
            }
        }
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onStart() {
        // super.onStart shows the dialog, so the size set here applies to the visible window:
        // width is 90% of ScreenMetrics.screenWidth(), e.g. 1080 gives 972.0 before roundToPixels,
        // and height wraps the content.
        super.onStart()

        dialog?.window?.setLayout(
            roundToPixels(ScreenMetrics.screenWidth() * 0.9f),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Both calls go through the nullable binding, so a missing binding skips the wiring
        // without error; each listener receives this fragment and its own integer.
        bindingHolder.binding?.buttonPrimary?.setOnClickListener(ActionClickListener(this, 3))
        bindingHolder.binding?.buttonSecondary?.setOnClickListener(ConsentClickListener(this, 2))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog built by super is returned after apply, with back presses and outside touches
        // no longer dismissing it.
        return super.onCreateDialog(savedInstanceState).apply {
            setCancelable(false)
            // The fragment's own flag too: it is given to the dialog once this returns.
            this@ConsentDialogFragment.isCancelable = false
            setCanceledOnTouchOutside(false)
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Used instead of DialogFragment.show; commit throws IllegalStateException once the
            // manager's state is saved, and that case is only logged at DEBUG, so the dialog is
            // simply not shown.
            val fragmentTransaction = manager.beginTransaction()
            fragmentTransaction.add(this, tag)
            fragmentTransaction.commit()
        } catch (ex: IllegalStateException) {
            logcat(LogPriority.DEBUG) { ex.toString() }
        }
    }

    companion object
}
