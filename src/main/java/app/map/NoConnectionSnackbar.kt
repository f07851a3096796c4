/*
 * Singletons for the map's connection snackbars. show waits on connectionSnackbarCoroutine for the
 * view's fragment and then calls onShown. ConnectionRestoredSnackbar holds the current restored
 * snackbar so that dismiss can close it and clear it.
 */
package app.map

import android.view.View
import androidx.fragment.app.FragmentManager
import com.google.android.material.snackbar.Snackbar

/** The map's no-connection snackbar, shown over a view of the map tab. */
object NoConnectionSnackbar {
    suspend fun show(view: View, onShown: () -> Unit) {
        // findFragment throws IllegalStateException if the view is not inside a fragment.
        connectionSnackbarCoroutine(FragmentManager.findFragment(view))
        onShown()
    }
}

/** The snackbar that tells the connection is back, while one is shown. */
object ConnectionRestoredSnackbar {
    var snackbar: Snackbar? = null

    fun dismiss() {
        snackbar?.dismiss()
        snackbar = null
    }
}
