package listeners

import app.update.UpdateHandler
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.play.core.appupdate.AppUpdateInfo

/**
 * Reports whether the store's update is one the app must take at once (see
 * UpdateHandler.isNewerVersionAvailable).
 */
class UpdateSuccessListener(
    private val listener: (Boolean) -> Unit,
    private val updateHandler: UpdateHandler
) : OnSuccessListener<AppUpdateInfo> {
    override fun onSuccess(info: AppUpdateInfo) {
        listener(updateHandler.isNewerVersionAvailable(info))
    }
}
