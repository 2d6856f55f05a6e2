package appupdate

import app.error.ErrorProvider
import app.update.UpdateHandler
import app.update.killswitch.KillswitchUseCase
import app.version.VersionInfo
import inject.ValueProvider
import javax.inject.Provider

/**
 * Makes the kill switch's use case over the component's update handler. The component also hands
 * over the app's version, which the use case does not take: the handler compares versions itself.
 */
class AppUpdateUseCaseFactory(
    private val updateHandlerProvider: Provider<*>,
    @Suppress("UNUSED_PARAMETER") appVersionProvider: Provider<VersionInfo>
) : ValueProvider<KillswitchUseCase> {

    /**
     * Each get() makes a new use case. The handler provider is untyped, so the cast throws
     * ClassCastException unless it gives an UpdateHandler.
     */
    override fun get(): KillswitchUseCase =
        KillswitchUseCase(ErrorProvider(), updateHandlerProvider.get() as UpdateHandler)
}
