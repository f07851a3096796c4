/*
 * Each instance is bound to the one snackbar and map fragment passed at construction, and a tap
 * acts on those whatever view was clicked.
 */
package app.util

import android.view.View
import app.map.MapFragment
import com.google.android.material.snackbar.Snackbar

/** Retry of the no-connection snackbar: closes it, runs the screen's retry and loads the stations again. */
class RetryClickListener(
    private val onRetry: () -> Unit,
    private val fragment: MapFragment,
    private val snackbar: Snackbar,
) : View.OnClickListener {
    override fun onClick(view: View) {
        snackbar.dismiss()
        onRetry()
        fragment.refreshMapData()
    }
}
