/*
 * Screen state: loading, error, and wasUpdateIgnited, which stays null until a Success sets it.
 */
package app.update.killswitch

import app.error.UiError
import app.state.LoadableViewState

data class KillswitchViewState(
    override val isLoading: Boolean = false,
    override val error: UiError? = null,
    val wasUpdateIgnited: Boolean? = null
) : LoadableViewState()
