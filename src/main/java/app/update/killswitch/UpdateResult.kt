/*
 * Update outcomes: Idle marks loading, Error carries a UiError, Success tells whether the flow
 * started, and Message carries snackbar text.
 */
package app.update.killswitch

import androidx.annotation.StringRes
import app.error.UiError
import app.mvi.ActionResult

sealed class UpdateResult : ActionResult {
    object Idle : UpdateResult()

    data class Error(val error: UiError) : UpdateResult()

    data class Success(val wasUpdateIgnited: Boolean) : UpdateResult()

    data class Message(@StringRes val resource: Int, val reaction: List<String>?, val snackbarDuration: Int) :
        UpdateResult()
}
