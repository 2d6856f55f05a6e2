package factories

import app.settings.SettingsStore
import app.update.UpdateHandler
import app.version.VersionInfo
import common.FeedbackEmailUseCase
import inject.ValueProvider
import javax.inject.Provider
import no.tv2.android.tv2no.R

/**
 * Selects by switchId what get() builds from the screen's providers: 1 the feedback email use
 * case, whose address is a resource; any other id the update handler.
 */
class SwitchingFactory(
    private val remoteConfig: Provider<*>,
    private val appUpdate: Provider<*>,
    private val switchId: Int
) : ValueProvider<Any> {
    /**
     * Any id other than 1 gives the update handler. Both casts throw ClassCastException when a
     * provider gives another type.
     */
    override fun get(): Any = when (switchId) {
        1 -> {
            val context = (remoteConfig.get() as SettingsStore).context
            // The address is read from the store's context only on first use of the lazy.
            FeedbackEmailUseCase(VersionInfo(), lazy { context.getString(R.string.settings_feedback_email_address) })
        }
        else -> appUpdate.get() as UpdateHandler
    }
}
