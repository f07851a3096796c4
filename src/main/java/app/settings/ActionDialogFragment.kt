/*
 * Shows a dialog that asks for the notification-posting permission and cannot be closed by back or
 * outside taps. The primary button starts the permission request, and the secondary button just
 * dismisses the dialog. The outcome is reported as an event to the SettingsViewModel shared with
 * the activity. The view binding lives in a holder tied to the view lifecycle, and click wiring in
 * onViewCreated reads that holder null-safely.
 */
package app.settings

import android.Manifest
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import app.util.ScreenMetrics
import app.util.roundToPixels
import ro.ixtetec.ixtetec.ui.settings.SettingsViewModel
import ro.ixtetec.ixtetec.utils.ViewBindingHolderImpl
import ui.binding.ScrollButtonsBinding
import logcat.LogPriority
import logcat.logcat

class ActionDialogFragment : HiltActionDialogFragmentBase() {

    private val bindingHolder = ViewBindingHolderImpl<ScrollButtonsBinding>()
    /**
     * Registered as a property initializer so it exists before the fragment starts; a grant goes
     * on to the time picker, and whatever the user answers, the dialog closes.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) viewModel.setEvent(SettingsViewModel.SettingsEvent.RequestNotificationPermission)
        dismiss()
    }

    /**
     * Activity-scoped, so the event lands in the same SettingsViewModel instance the activity's
     * other fragments use.
     */
    val viewModel by activityViewModels<SettingsViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ScrollButtonsBinding.inflate(layoutInflater)
        bindingHolder.binding = binding
        bindingHolder.lifecycle = viewLifecycleOwner.lifecycle
        // The holder observes the view lifecycle rather than the fragment's, so it follows each
        // view creation and destruction.
        bindingHolder.lifecycle?.addObserver(bindingHolder)
        // Result unused.
        this::class.simpleName
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Width is 90% of the screen width, so 1080 gives 972 before rounding. It is set in
        // onStart, once the dialog window exists.
        dialog?.window?.setLayout(roundToPixels(ScreenMetrics.width() * 0.9f), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A transparent window background leaves only the inflated layout's own drawing visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        bindingHolder.binding?.buttonPrimary?.setOnClickListener {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
        bindingHolder.binding?.buttonSecondary?.setOnClickListener {
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Back presses are only logged. Together with the two flags below, this leaves the buttons
        // as the only way out.
        return object : Dialog(requireContext()) {
            override fun onBackPressed() {
                logcat(LogPriority.DEBUG) { "This dialog should not be cancelable by any meaning" }
            }
        }.apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
    }

    /**
     * The transaction is committed directly. If commit throws IllegalStateException (for example
     * after state was saved), the error is logged and the dialog is simply not shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commit()
        } catch (e: IllegalStateException) {
            logcat(LogPriority.DEBUG) { e.toString() }
        }
    }

    companion object
}
