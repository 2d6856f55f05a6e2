package debugdi

import app.prefs.TvPreferences
import component.AppComponent
import inject.ValueProvider

/** The preferences the debug settings are read from, from the component. */
class GetDebugSettingsProvider(private val component: AppComponent) : ValueProvider<TvPreferences> {
    /**
     * Asks the component on each get(), so any scoping of the preferences is up to the component.
     */
    override fun get(): TvPreferences = component.getTvPreferences()
}
