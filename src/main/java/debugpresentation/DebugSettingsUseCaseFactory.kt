package debugpresentation

import app.debug.DebugUseCase
import app.error.ErrorProvider
import app.prefs.TvPreferences
import inject.ValueProvider
import javax.inject.Provider

/**
 * Makes the debug screen's use case over the preferences that hold the debug settings. Reading
 * and saving go through one TvPreferences, so the saving provider gives the same preferences.
 */
class DebugSettingsUseCaseFactory(
    private val getSettingsProvider: Provider<TvPreferences>,
    @Suppress("UNUSED_PARAMETER") saveSettingsProvider: Provider<TvPreferences>
) : ValueProvider<DebugUseCase> {

    /**
     * Only the reading provider is used. Each get() makes a new use case over the preferences it
     * gives.
     */
    override fun get(): DebugUseCase = DebugUseCase(ErrorProvider(), getSettingsProvider.get())
}
