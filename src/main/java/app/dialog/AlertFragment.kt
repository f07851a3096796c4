/*
 * Shows a single-button Material message dialog whose resources travel in the fragment arguments.
 * DialogBuilderOptions collects the icon, title, message and button resource ids, and build packs
 * them into a bundle and copies the callback onto the fragment. onCreateDialog reads them back
 * with the same keys.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * A message dialog: icon, title, message and one button, which runs onConfirm (if set) and closes
 * it. Built through DialogBuilderOptions.
 */
class AlertFragment : DialogFragment() {

    /**
     * Held only in memory, not in the arguments, so a fragment the system recreates has no
     * callback and its button only closes the dialog.
     */
    @JvmField
    var onConfirm: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // requireArguments throws for an instance not made by build.
        val args = requireArguments()
        return MaterialAlertDialogBuilder(requireContext())
            .setIcon(args.getInt(ICON))
            .setTitle(args.getInt(TITLE))
            .setMessage(args.getInt(MESSAGE))
            .setPositiveButton(args.getInt(BUTTON)) { _, _ -> onConfirm?.invoke() }
            .create()
    }

    class DialogBuilderOptions {
        @DrawableRes
        var iconRes: Int = 0

        @StringRes
        var titleRes: Int = 0

        @StringRes
        var messageRes: Int = 0

        @StringRes
        var buttonRes: Int = android.R.string.ok

        /**
         * Alias of buttonRes; setting either one changes the same value.
         */
        @get:StringRes
        var positiveButtonRes: Int
            get() = buttonRes
            set(value) {
                buttonRes = value
            }

        var onConfirm: (() -> Unit)? = null

        fun build() = AlertFragment().also {
            it.arguments = bundleOf(ICON to iconRes, TITLE to titleRes, MESSAGE to messageRes, BUTTON to buttonRes)
            it.onConfirm = onConfirm
        }
    }

    private companion object {
        const val ICON = "icon"
        const val TITLE = "title"
        const val MESSAGE = "message"
        const val BUTTON = "button"
    }
}
