package wiring

import app.markers.ServiceContainer
import app.sdk.LibraryApi

/** Lets an initializer register the API it made, in the registry and the container's manager. */
class RegistryCallback(private val registry: ServiceRegistry, private val container: ServiceContainer) {

    fun register(type: Class<out LibraryApi>, api: LibraryApi) {
        // The registry is written before the manager is fetched. A repeated type replaces the
        // earlier API.
        registry.services[type] = api
        container.serviceManagerProvider.get().registerApi(type, api)
    }
}
