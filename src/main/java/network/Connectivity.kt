package network

import connectivity.ConnectivityProvider.ConnectivityState

/** True for a disconnect that is shown: no network at all (a network not yet validated is not). */
fun ConnectivityState.isDisconnected(): Boolean =
    this is ConnectivityState.DisconnectedState && !hidden
