/*
 * Turns the update manager's task listeners into cold flows of NavHostResult, each emitting one
 * result per collection. The critical check emits an UpdateState built from the Boolean the
 * listeners report, and completing a flexible update emits a success or error snackbar. Nothing
 * runs until a flow is collected.
 */
package app.update

import androidx.lifecycle.LiveDataScope
import coroutines.awaitCallback
import listeners.UpdateSuccessListener
import no.tv2.android.lib.commontoolkit.extensions.BooleanFailureListener
import no.tv2.android.lib.commontoolkit.extensions.BooleanSuccessListener
import navhost.NavHostResult
import kotlinx.coroutines.flow.flow

class AppUpdateUseCase(val updateHandler: UpdateHandler) {

    fun checkForCriticalAppUpdate() = flow<NavHostResult> {
        // Perform async call and wait for result
        val updateAvailable = awaitCallback<Boolean> { callback ->
            val listener = BooleanCallbackWrapper(callback)
            // Both listeners report through the same wrapper, and UpdateSuccessListener decides
            // the Boolean with the handler's help.
            updateHandler.appUpdateManager.appUpdateInfo
            .addOnSuccessListener(UpdateSuccessListener(listener, updateHandler))
            .addOnFailureListener(BooleanFailureListener(listener))
        }

        // Update LiveData
        emit(NavHostResult.UpdateState(updateAvailable, null))
    }

    fun installFlexibleUpdate() = flow<NavHostResult> {
        val downloadSuccesful = awaitCallback<Boolean> { callback ->
            val listener = BooleanCallbackHolder(callback)
            updateHandler.appUpdateManager.completeUpdate()
                    .addOnSuccessListener(BooleanSuccessListener(listener))
                    .addOnFailureListener(FlexibleFailureListener(listener))
        }

        // True shows the platform ok text with a true flag, and false shows the short general
        // error with false.
        if (downloadSuccesful) {
            emit(NavHostResult.SnackbarEvent(android.R.string.ok, true, 0))
        } else {
            emit(NavHostResult.SnackbarEvent(no.tv2.android.tv2no.R.string.error_general_message_short, false, 0))
        }
    }
}
