package app.network

import connectivity.ConnectivityProvider.ConnectivityState

/** True for a connected state. */
fun isConnected(state: ConnectivityState): Boolean = state is ConnectivityState.ConnectedState
