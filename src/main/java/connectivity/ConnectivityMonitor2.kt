/*
 * Reports whether any network with the internet capability is usable, and tells a listener
 * whenever that changes. The constructor registers a callback for internet-capable networks. Each
 * availability or loss event recomputes connectivity across all networks, taking the triggering
 * network's state from the event instead of its reported capabilities. isConnected answers the
 * same question on demand, and shutdown unregisters the callback when monitoring ends.
 */
package connectivity

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

class ConnectivityMonitor2(
    val connectivityManager: ConnectivityManager,
    val listener: ConnectivityMonitor.ConnectivityListener
) : ConnectivityMonitor {

    val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            notifyListener(this@ConnectivityMonitor2, network, true)
        }

        override fun onLost(network: Network) {
            notifyListener(this@ConnectivityMonitor2, network, false)
        }
    }

    init {
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build(),
            callback
        )
    }

    override fun isConnected(): Boolean {
        return connectivityManager.allNetworks.any { network ->
            val caps = connectivityManager.getNetworkCapabilities(network)
            // A network whose capabilities come back null counts as not connected.
            caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        }
    }

    override fun shutdown() {
        connectivityManager.unregisterNetworkCallback(callback)
    }

    companion object {
        fun notifyListener(
            monitor: ConnectivityMonitor2,
            triggeredNetwork: Network,
            triggeredState: Boolean
        ) {
            // If Wi-Fi is lost while mobile data still reports the internet capability, the result
            // is true; if Wi-Fi was the only network, the override makes it false.
            val isConnected = monitor.connectivityManager.allNetworks.any { network ->
                if (network == triggeredNetwork) {
                    triggeredState
                } else {
                    val caps = monitor.connectivityManager.getNetworkCapabilities(network)
                    caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
                }
            }
            monitor.listener.onConnectivityChanged(isConnected)
        }
    }
}
