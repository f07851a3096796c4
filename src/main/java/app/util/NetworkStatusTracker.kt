/*
 * Turns system connectivity callbacks into a Flow of Connected and Disconnected values. Each
 * collector registers its own callback for networks with internet capability. It first gets one
 * value from the active network's transport, then one value per callback event. Closing the
 * collection unregisters that callback. Conflation means a slow collector sees only the latest
 * status.
 */
package app.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.conflate
import logcat.logcat

class NetworkStatusTracker (
    context: Context,
) {
    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Cold flow: registration, the first check and unregistration happen again for every
     * collector.
     */
    val networkStatus: Flow<NetworkStatus> = callbackFlow {
        val callback = NetworkCallbackListener(this)
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build(),
            callback
        )

        // Transport of the active network: 0 none, 1 cellular, 2 wifi, 3 vpn
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        var networkType = 0
        // If the service or the active network's capabilities are missing, networkType stays 0. A
        // transport outside Wi-Fi, cellular and VPN also stays 0, so the first value is
        // Disconnected.
        if (manager != null) {
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
            if (capabilities != null) {
                // Wi-Fi is checked first, so capabilities that list both Wi-Fi and VPN give 2.
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    networkType = 2
                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    networkType = 1
                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    networkType = 3
                }
            }
        }
        // This value is sent after the callback is registered, so events that arrived earlier can
        // be followed by this snapshot.
        trySend(if (networkType == 0) NetworkStatus.Disconnected else NetworkStatus.Connected)
        // Suspends until the collector cancels, then removes the callback so it no longer holds
        // the producer.
        awaitClose {
            connectivityManager.unregisterNetworkCallback(callback)
        }
    }.conflate()

    /**
     * Maps each callback to a status and ignores the trySend result, so a send after the channel
     * closes is simply dropped.
     */
    private class NetworkCallbackListener(
        private val producer: ProducerScope<NetworkStatus>
    ) : ConnectivityManager.NetworkCallback() {


        override fun onAvailable(network: Network) {
            logcat { " ---> onAvailable" }
            producer.trySend(NetworkStatus.Connected)
        }

        override fun onLost(network: Network) {
            logcat { " ---> onLost" }
            producer.trySend(NetworkStatus.Disconnected)
        }

        override fun onUnavailable() {
            logcat { " ---> onUnavailable" }
            producer.trySend(NetworkStatus.Disconnected)
        }
    }
}

/** Connectivity as NetworkStatusTracker reports it. */
sealed class NetworkStatus {
    object Connected : NetworkStatus()
    object Disconnected : NetworkStatus()
}
