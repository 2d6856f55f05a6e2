package libraries

import app.logging.AppLogger
import app.sdk.LibraryApi
import app.sdk.ServiceManager
import wiring.RegistryCallback

/** Starts the library registered under key: makes its API and registers it. */
class LibraryInitializer(val key: Class<out LibraryApi>) {

    fun init(serviceManager: ServiceManager, descriptor: LibraryDescriptor, callback: RegistryCallback) {
        // If create throws, nothing is registered under key.
        callback.register(key, descriptor.create(serviceManager))
    }

    fun finish() {
        // Only logs. Call it after init so the log line follows registration.
        AppLogger.log("Library started: ${key.simpleName}")
    }
}
