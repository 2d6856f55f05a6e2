package defaults

import app.sdk.LibraryApi
import app.sdk.ServiceManager
import keys.SettingsKey
import libraries.LibraryDescriptor

/** The settings library with its default settings: its API is itself. */
class DefaultSettings : LibraryDescriptor, SettingsKey {
    /**
     * Returns itself, so every create gives this same instance whatever serviceManager is passed.
     */
    override fun create(serviceManager: ServiceManager): LibraryApi = this
}
