/*
 * Keeps library APIs in a map keyed by their Class and resolves lookups by exact key, falling back
 * to a subtype match. A separate Lifecycle list is started and stopped as a group.
 */
package app.device

import app.sdk.LibraryApi
import app.sdk.Lifecycle
import app.sdk.ServiceManager

class ServiceRegistry : ServiceManager {

    // (Class, Api)
    private val apis: MutableMap<Class<out LibraryApi>, LibraryApi> = mutableMapOf()

    private val lifecycles: MutableList<Lifecycle> = mutableListOf()

    override fun startAll() {
        lifecycles.forEach { it.start() }
    }

    override fun <SdkLibraryApi : LibraryApi> getApi(c: Class<out LibraryApi>): SdkLibraryApi {
        // An exact key wins; otherwise the first registered key that is a subtype of c is used, in
        // insertion order, and no match throws IllegalArgumentException.
        val api = apis[c] ?: apis
            .filterKeys { c.isAssignableFrom(it) }.entries.firstOrNull()?.value // Return api if found
            ?: throw IllegalArgumentException("${c.name} is not a registered library Api.")

        // The cast is unchecked, so a wrong type argument fails where the caller uses the result.
        return api as SdkLibraryApi
    }

    override fun stopAll() {
        lifecycles.forEach { it.stop() }
    }

    override fun <SdkLibraryApi : LibraryApi> registerApi(type: Class<out LibraryApi>, api: SdkLibraryApi) {
        apis.run {
            // Removing before putting moves a re-registered key to the end of the insertion order,
            // which changes which entry the subtype fallback finds first.
            remove(type)
            put(type, api)
        }
    }
}
