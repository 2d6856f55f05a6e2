package updatedi

import app.version.VersionInfo
import component.AppComponent
import inject.ValueProvider

/** The app's version, from the component. */
class AppVersionProvider(private val component: AppComponent) : ValueProvider<VersionInfo> {
    /**
     * Each call asks the component again; nothing is kept here.
     */
    override fun get(): VersionInfo = component.getVersionInfo()
}
