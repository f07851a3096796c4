/*
 * Non-cancelable dialog: it inflates a two-button layout into a binding holder tied to the view
 * lifecycle, sizes its window to nine tenths of the screen width on start and makes the window
 * background transparent. The primary button starts AuthActivity and closes the dialog; the
 * secondary only closes it. show adds the fragment in a transaction committed with state loss
 * allowed, and logs an IllegalStateException instead of throwing it.
 */
package app.injection

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import ui.binding.ConstraintSettingsBinding
import logcat.logcat
import app.util.roundToPixels
import app.util.screenWidth
import ro.ixtetec.ixtetec.ui.auth.AuthActivity
import ro.ixtetec.ixtetec.utils.ViewBindingHolderImpl

class SessionExpiredDialogFragment : HiltSessionExpiredDialogFragment() {

    /**
     * Holds the view binding; binding.binding is null until onCreateView stores it.
     */
    val binding: ViewBindingHolderImpl<ConstraintSettingsBinding> = ViewBindingHolderImpl()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = ConstraintSettingsBinding.inflate(layoutInflater)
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
        // Width is 90% of screenWidth(), e.g. 1080 gives 972 before roundToPixels. It is set in
        // onStart so the shown window picks it up.
        dialog?.window?.setLayout(roundToPixels(screenWidth() * 0.9f), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Clears the window's default background so that only the inflated layout is drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.binding?.apply {
            // The primary button opens sign-in, like the consent dialog's; the secondary only
            // dismisses. No result reaches the caller.
            buttonPrimary?.setOnClickListener {
                // 1234 matches the SignIn request codes.
                startActivityForResult(Intent(requireContext(), AuthActivity::class.java), 1234)
                // Dismissed right after the activity is started, so the dialog closes as
                // AuthActivity opens.
                dismiss()
            }
            buttonSecondary?.setOnClickListener {
                dismiss()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // This uses the base dialog with no back-press override. It relies only on the two flags
        // below and on the fragment's own cancelable flag.
        return super.onCreateDialog(savedInstanceState).apply {
            setCancelable(false)
            // The fragment's own flag too: it is given to the dialog once this returns.
            this@SessionExpiredDialogFragment.isCancelable = false
            // With both flags off, back presses and outside taps leave the dialog up; the buttons'
            // dismiss calls are how this code closes it.
            setCanceledOnTouchOutside(false)
        }
    }

    /**
     * Adds the fragment in its own transaction; no back stack entry is added.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val transaction = manager.beginTransaction()
            transaction.add(this, tag)
            // The transaction may be committed after state is saved, and it can then be lost on
            // restore. A failing transaction is only logged.
            transaction.commitAllowingStateLoss()
        } catch (e: IllegalStateException) {
            // The exception text goes to logcat at the default priority, and the dialog is not
            // shown.
            logcat { e.toString() }
        }
    }

    companion object
}
