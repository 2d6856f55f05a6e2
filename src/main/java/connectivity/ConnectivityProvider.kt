/*
 * Reports whether the device can reach the internet and pushes each change to registered
 * listeners. The default-network callback is registered when the first listener arrives and
 * unregistered when the last one leaves, so no callback is held while the set is empty. Each
 * callback event reads the state afresh instead of using the event's arguments. A new listener
 * gets the current state at once.
 */
package connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/**
 * The device's connectivity, read from the platform ConnectivityManager; listeners hear of each
 * change while at least one is registered.
 */
class ConnectivityProvider(context: Context) {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val listeners = mutableSetOf<ConnectivityStateListener>()

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = dispatchChange()
        override fun onLost(network: Network) = dispatchChange()
        override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) = dispatchChange()
    }

    val state: ConnectivityState
        get() = networkState()

    /**
     * Connected when the active network reaches the internet; a network that is up but not
     * validated gives a hidden disconnect, no network a shown one.
     */
    fun networkState(): ConnectivityState {
        // A missing active network, or null capabilities for it, ends here as a shown disconnect.
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            ?: return ConnectivityState.DisconnectedState(hidden = false)
        // Both flags are needed: a network with INTERNET but not VALIDATED gives
        // DisconnectedState(hidden = true).
        return if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        ) {
            ConnectivityState.ConnectedState
        } else {
            ConnectivityState.DisconnectedState(hidden = true)
        }
    }

    fun addListener(listener: ConnectivityStateListener) {
        // The check comes before the add, so the callback is registered only on the step from
        // empty to one listener.
        if (listeners.isEmpty()) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback)
        }
        listeners.add(listener)
        listener.onConnectivityStateChanged(state)
    }

    fun removeListener(listener: ConnectivityStateListener) {
        // remove returns false for a listener that was never added, so such a call cannot
        // unregister anything.
        if (listeners.remove(listener) && listeners.isEmpty()) {
            connectivityManager.unregisterNetworkCallback(networkCallback)
        }
    }

    private fun dispatchChange() {
        val current = state
        // Iterates a copy, so a listener that removes itself during the call does not disturb the
        // loop; every listener gets the same state, read once.
        listeners.toList().forEach { it.onConnectivityStateChanged(current) }
    }

    sealed class ConnectivityState {
        object ConnectedState : ConnectivityState()
        data class DisconnectedState(val hidden: Boolean) : ConnectivityState()
    }

    interface ConnectivityStateListener {
        fun onConnectivityStateChanged(state: ConnectivityState)
    }
}
