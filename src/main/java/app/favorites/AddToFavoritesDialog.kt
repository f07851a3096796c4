/*
 * Shows a Material notice about a favourites change, with its text passed as plain strings in the
 * fragment arguments. AddToFavoritesDialogBuilder packs the title, message and an optional icon
 * into a bundle and copies the callback across, and onCreateDialog reads them back.
 */
package app.favorites

import android.app.Dialog
import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Tells that a station was added to or removed from the favourites: optional icon, title, message
 * and an OK button, which runs onConfirm (if set) and closes it. Built through
 * AddToFavoritesDialogBuilder.
 */
class AddToFavoritesDialog : DialogFragment() {

    /**
     * Not saved in the arguments, so a recreated dialog has no callback and OK only closes it.
     */
    @JvmField
    var onConfirm: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        return MaterialAlertDialogBuilder(requireContext())
            .apply { if (args.getInt(ICON) != 0) setIcon(args.getInt(ICON)) }
            .setTitle(args.getString(TITLE))
            .setMessage(args.getString(MESSAGE))
            .setPositiveButton(android.R.string.ok) { _, _ -> onConfirm?.invoke() }
            .create()
    }

    class AddToFavoritesDialogBuilder {
        /**
         * Title and message default to empty strings, never null.
         */
        var title: String = ""

        @DrawableRes
        var iconRes: Int? = null

        var message: String = ""

        var onConfirm: (() -> Unit)? = null

        fun build() = AddToFavoritesDialog().also {
            it.arguments = bundleOf(ICON to (iconRes ?: 0), TITLE to title, MESSAGE to message)
            it.onConfirm = onConfirm
        }
    }

    private companion object {
        const val ICON = "icon"
        const val TITLE = "title"
        const val MESSAGE = "message"
    }
}
