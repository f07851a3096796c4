/*
 * Presents a privacy-policy dialog that is locked so that only its own controls close it. The main
 * button marks onboarding finished on the activity-scoped OnboardingViewModel, runs onAccept and
 * dismisses. The other two controls only dismiss, and the two text views get listeners built with
 * this fragment and a number. Creating the view logs an analytics screen event. The binding
 * holder, the width rule and the show that tolerates state loss work as in
 * ConfirmationDialogFragment.
 */
package app.injection

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import ui.binding.ScrollTextBinding
import logcat.logcat
import app.util.roundToPixels
import app.util.screenWidth
import ro.ixtetec.ixtetec.ui.map.NavigationViewModel
import ro.ixtetec.ixtetec.ui.map.OnboardingViewModel
import ro.ixtetec.ixtetec.utils.ViewBindingHolderImpl
import app.util.AnalyticsHelper as Analytics

class PrivacyPolicyFragment : HiltPrivacyPolicyFragment() {

    var onAccept: (() -> Unit)? = null

    val binding: ViewBindingHolderImpl<ScrollTextBinding> = ViewBindingHolderImpl()

    /**
     * This is shared with the host activity, so finishing onboarding here changes the same model
     * the activity and its other fragments read.
     */
    val onboardingViewModel: OnboardingViewModel by activityViewModels()

    @JvmField
    val navigationViewModel = activityViewModels<NavigationViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = ScrollTextBinding.inflate(layoutInflater)
        val holder = this.binding
        holder.binding = binding
        // The holder releases the binding when the view lifecycle ends
        val lifecycle: Lifecycle? = viewLifecycleOwner.lifecycle
        holder.lifecycle = lifecycle
        lifecycle?.addObserver(holder)
        // Class name lookup whose result is not used
        this::class.simpleName
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The width is 90% of the screen, for example 972f for a 1080 px screen, and the height
        // wraps the content.
        dialog?.window?.setLayout(roundToPixels(screenWidth() * 0.9f), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.binding?.apply {
            // Order matters here: onboarding is finished before onAccept runs, and dismiss comes
            // last.
            button.setOnClickListener {
                onboardingViewModel.finishOnboarding()
                onAccept?.invoke()
                dismiss()
            }
            // These two listeners only dismiss, so onboarding stays unfinished and onAccept is not
            // called.
            linearLayout.setOnClickListener {
                dismiss()
            }
            imageView.setOnClickListener {
                dismiss()
            }
            // The two texts open the privacy policy and the terms over this dialog.
            textTop.setOnClickListener(ActionClickListener(this@PrivacyPolicyFragment, 1))
            textBottom.setOnClickListener(FragmentClickListener(this@PrivacyPolicyFragment, 2))
        }
        // This event is logged on every view creation, including each time the view is recreated.
        Analytics.logEvent("ecran_politica_de_confidentialitate", null)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return LockedDialog(requireContext()).apply {
            // With both flags off, neither back nor a tap outside closes the dialog.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    // Ignores the back button so the dialog is only closed from its buttons
    class LockedDialog(context: Context) : Dialog(context) {

        @Deprecated("Deprecated in Java")
        @Suppress("DEPRECATION")
        override fun onBackPressed() {
            // There is no super call, so back never dismisses the dialog; only a log line is
            // written.
            logcat { "This dialog should not be cancelable by any meaning" }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val transaction = manager.beginTransaction()
            transaction.add(this, tag)
            // The add can still happen after the host's state was saved, though it may be lost on
            // a later restore.
            transaction.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            // A failing transaction is logged instead of thrown, so the dialog simply does not
            // appear.
            logcat { e.toString() }
        }
    }

    companion object
}
