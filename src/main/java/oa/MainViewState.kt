/*
 * Two flags the activity's state holds, both false by default.
 */
package oa

data class MainViewState(
    val killSwitchActive: Boolean = false,
    val missedRemoteConfigUpdate: Boolean = false
)
