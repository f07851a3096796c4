/*
 * Exposes the tracker's network status stream unchanged to the UI layer.
 */
package ro.ixtetec.ixtetec.ui.map

import androidx.lifecycle.ViewModel
import app.util.NetworkStatusTracker

class NetworkStatusViewModel(
    networkStatusTracker: NetworkStatusTracker
) : ViewModel() {
    val networkStatus = networkStatusTracker.networkStatus
}
