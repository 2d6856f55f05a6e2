/*
 * Builds the settings use case and view model anew on each get. Their dependencies come from
 * untyped providers and are cast to the types the constructors take.
 */
package settings

import app.error.ErrorProvider
import app.settings.SettingsStore
import app.update.UpdateHandler
import app.version.VersionInfo
import common.FeedbackEmailUseCase
import inject.ValueProvider
import javax.inject.Provider
import settings.feedback.SettingsUseCase
import settings.feedback.SettingsViewModel

class SettingsUseCaseFactory(
    private val appVersion: Provider<*>,
    private val remoteConfig: Provider<*>,
    private val errors: Provider<*>,
    private val appUpdate: Provider<*>
) : ValueProvider<SettingsUseCase> {
    /**
     * The constructor order is errors, store, update handler, version, not the field order. A
     * provider that yields another type throws ClassCastException here, and the remote config
     * provider must yield a SettingsStore.
     */
    override fun get() = SettingsUseCase(
        errors.get() as ErrorProvider,
        remoteConfig.get() as SettingsStore,
        appUpdate.get() as UpdateHandler,
        appVersion.get() as VersionInfo
    )
}

class SettingsViewModelFactory(
    private val useCase: Provider<SettingsUseCase>,
    private val feedbackEmailUseCase: Provider<*>
) : ValueProvider<SettingsViewModel> {
    /**
     * The use case arrives typed, so only the feedback email use case needs a cast.
     */
    override fun get() = SettingsViewModel(useCase.get(), feedbackEmailUseCase.get() as FeedbackEmailUseCase)
}
