package settings.feedback

import app.update.UpdateHandler
import no.tv2.android.lib.commontoolkit.extensions.BooleanFailureListener

/**
 * Asks the store whether a newer version than the installed one is required; a failed request
 * answers false.
 */
internal fun UpdateHandler.checkUpdateAvailable(callback: (Boolean) -> Unit) {
    // The answer arrives through the callback when the task finishes; this function returns
    // nothing.
    appUpdateManager.appUpdateInfo
        .addOnSuccessListener { callback(isNewerVersionAvailable(it)) }
        .addOnFailureListener(BooleanFailureListener(callback))
}
