/*
 * Screen state for the debug screen: a loading flag, the last error, and the settings shown, which
 * start as default settings.
 */
package app.debug

import app.error.AppError
import app.state.BaseViewState
import no.tv2.android.tv2no.app.model.DebugSettings

data class DebugViewState(
    override val isLoading: Boolean = false,
    override val error: AppError? = null,
    val settings: DebugSettings = DebugSettings()
) : BaseViewState()
