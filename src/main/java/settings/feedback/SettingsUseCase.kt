/*
 * Loads the settings screen data into a LiveData scope, emitting Loading first and then either
 * Success or Error. Update availability comes from the update handler through a Boolean callback.
 * The version comes from build info, and the two URLs come from the settings store.
 */
package settings.feedback

import androidx.lifecycle.LiveDataScope
import app.settings.SettingsStore
import app.update.UpdateHandler
import app.version.VersionInfo
import common.ViewClickUtil
import errors.ErrorProvider

class SettingsUseCase(
    private val errorProvider: ErrorProvider,
    private val remoteConfig: SettingsStore,
    private val updateHandler: UpdateHandler,
    private val buildConfig: VersionInfo
) {

    suspend fun loadSettings(results: LiveDataScope<SettingsResult>) {
        results.emit(SettingsResult.Loading)
        results.emit(loadSettingsResults())
    }

    private suspend fun loadSettingsResults(): SettingsResult {
        return try {
            val showUpdateSection = ViewClickUtil.awaitCallback<Boolean> { callback ->
                updateHandler.checkUpdateAvailable(BooleanCallback(callback))
            }

            SettingsResult.Success(
                version = buildConfig.getVersion(),
                // Remote config keys of the privacy policy and the settings tip section URLs
                privacyPolicyUrl = remoteConfig.getString(3),
                showUpdateSection = showUpdateSection,
                tipSectionUrl = remoteConfig.getString(5)
            )
        } catch (error: Throwable) {
            // A failure in the update check or in any lookup becomes an error result here instead
            // of propagating to the scope.
            SettingsResult.Error(errorProvider.toError(error))
        }
    }
}
