/*
 * Shows a confirm or cancel dialog at 90% of screen width that closes only through its two
 * buttons, not through back, an outside touch or cancel. onCreateView inflates the layout into a
 * holder tied to the view lifecycle. onViewCreated wires the buttons to run onConfirm or onCancel
 * and then dismiss, and onCreateDialog supplies the locked dialog. Callbacks must be set before a
 * button is tapped. show adds the fragment with a commit that tolerates state loss.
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
import androidx.lifecycle.Lifecycle
import ui.binding.ConstraintButtonsBinding
import logcat.logcat
import app.util.roundToPixels
import app.util.screenWidth
import ro.ixtetec.ixtetec.utils.ViewBindingHolderImpl

class ConfirmationDialogFragment : HiltConfirmationDialogFragment() {

    /**
     * Setting onConfirm also copies it into onPositiveClick. Writing onPositiveClick directly
     * leaves onConfirm unchanged, and onConfirm is what the buttons call.
     */
    var onConfirm: (() -> Unit)? = null
        set(value) { field = value; onPositiveClick = value }

    var onCancel: (() -> Unit)? = null
        set(value) { field = value; onNegativeClick = value }

    /** onConfirm and onCancel under the names the Java click listeners read. */
    @JvmField
    var onPositiveClick: (() -> Unit)? = null
    @JvmField
    var onNegativeClick: (() -> Unit)? = null

    /**
     * This is null before onCreateView runs and after the holder releases it, which is why every
     * access goes through binding?.
     */
    val binding: ViewBindingHolderImpl<ConstraintButtonsBinding> = ViewBindingHolderImpl()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = ConstraintButtonsBinding.inflate(layoutInflater)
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
        // The width is 90% of the screen; for example, a 1080 px wide screen passes 972f to
        // roundToPixels. The height wraps the content. This is set after super.onStart so the
        // dialog has already been shown.
        dialog?.window?.setLayout(roundToPixels(screenWidth() * 0.9f), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Replaces the window's default background with a transparent one, so only the inflated
        // layout draws.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.binding?.apply {
            // Either button may be absent from the binding, and then it gets no listener. The
            // callback runs before dismiss, while the fragment is still attached.
            buttonPrimary?.setOnClickListener {
                onConfirm?.invoke()
                dismiss()
            }
            buttonSecondary?.setOnClickListener {
                onCancel?.invoke()
                dismiss()
            }
        }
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
            // This lets the dialog be added even after the host's state was saved, but the add can
            // be lost if the host is later restored from that state.
            transaction.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            // A failing transaction is logged instead of thrown, and the dialog is then not shown.
            logcat { e.toString() }
        }
    }

    companion object
}
