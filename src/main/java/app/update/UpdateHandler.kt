/*
 * Decides from the store's AppUpdateInfo whether an update is available and which kind, and starts
 * the store's update flow. The immediate check also compares the fixed build version with one read
 * from settings. startUpdateFlow fetches fresh info itself rather than taking it from a caller.
 */
package app.update

import app.settings.SettingsStore
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.common.IntentSenderForResultStarter
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import app.logging.AppLogger
import version.Version

class UpdateHandler(val remoteConfig: SettingsStore, val appUpdateManager: AppUpdateManager) {

    enum class UpdateState {
        STARTED,
        DOWNLOADED,
        FAILED
    }

    /**
     * Returns true only when an update allowing immediate install exists and the build is strictly
     * older than the configured version, and false on every other path.
     */
    fun isNewerVersionAvailable(configFetchResult: AppUpdateInfo): Boolean {
        val status = configFetchResult.updateAvailability()
        if (status == UpdateAvailability.UPDATE_AVAILABLE &&
                configFetchResult.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            return try {
                // The build's own version, as the manifest and VersionInfo give it.
                val currentVersion = Version.parse("5.3.2")
                val requiredVersion = Version.parse(remoteConfig.getString(2, true))

                AppLogger.log("currentVersion: $currentVersion , rcVersion: $requiredVersion")

                // The comparison is strictly less than, so a configured 5.3.2 equals the build and
                // gives false.
                currentVersion < requiredVersion
            } catch (ex: IllegalArgumentException) {
                false
            }
        }
        return false
    }

    fun isCriticalUpdate(configFetchResult: AppUpdateInfo): Boolean {
        val status = configFetchResult.updateAvailability()
        // Also true while a developer-triggered update is already in progress, as long as flexible
        // install is allowed.
        return (status == UpdateAvailability.UPDATE_AVAILABLE || status == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) &&
                configFetchResult.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
    }

    /**
     * Starts the store's update flow, immediate unless the update allows only flexible, for the
     * starter's result under requestCode; the callback gets whether the flow started, false when
     * the store can't be asked.
     */
    fun startUpdateFlow(starter: IntentSenderForResultStarter, requestCode: Int, callback: (Boolean) -> Unit) {
        appUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
            val type = if (info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) AppUpdateType.IMMEDIATE else AppUpdateType.FLEXIBLE
            callback(appUpdateManager.startUpdateFlowForResult(info, type, starter, requestCode))
        }.addOnFailureListener { callback(false) }
    }
}
