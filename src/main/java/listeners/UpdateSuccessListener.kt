package listeners

import app.update.UpdateHandler
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo

/**
 * Reports whether the store's update info asks for an immediate update of this version.
 */
class UpdateSuccessListener(
    private val listener: (Boolean) -> Unit,
    private val updateHandler: UpdateHandler
) : OnSuccessListener<AppUpdateInfo> {
    /**
     * Runs only when the store's query succeeds. On failure, listener is never called.
     */
    override fun onSuccess(info: AppUpdateInfo) {
        listener(updateHandler.isNewerVersionAvailable(info))
    }
}
