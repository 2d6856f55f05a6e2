package wiring

import android.app.Application
import app.config.ConfigArgs
import app.markers.EmptyMarkers
import app.sdk.LibraryApi
import coroutines.CoroutineDispatchers
import libraries.LibraryDescriptor
import libraries.LibraryInitializer

/**
 * Collects the libraries to start: their descriptors by key, the services registered so far, and
 * which initializer depends on which.
 */
class ServiceRegistry(
    @JvmField val application: Application,
    @JvmField val configArgs: ConfigArgs,
    @JvmField val marker: EmptyMarkers.Marker
) {
    @JvmField
    var dispatchers: CoroutineDispatchers? = null

    @JvmField
    val factories: MutableMap<Class<out LibraryApi>, LibraryDescriptor> = LinkedHashMap()

    @JvmField
    val services: MutableMap<Class<out LibraryApi>, LibraryApi> = LinkedHashMap()

    fun collect(key: Class<out LibraryApi>, descriptor: LibraryDescriptor, initializers: MutableList<Pair<LibraryInitializer, LibraryDescriptor>>) {
        // Only the list grows; this registry's own maps are left unchanged.
        initializers.add(LibraryInitializer(key) to descriptor)
    }

    /** Records the initializers of the libraries that the given one's descriptor depends on. */
    fun visit(initializer: LibraryInitializer, initializers: List<Pair<LibraryInitializer, LibraryDescriptor>>, depMap: MutableMap<Any?, Set<Any?>>) {
        // Found by identity. Throws NoSuchElementException if the initializer was never collected.
        val dependencies = initializers.first { it.first === initializer }.second.dependencies
        // Only collected initializers count: a dependency with no collected initializer gets no
        // entry.
        depMap[initializer] = initializers.map { it.first }.filter { it.key in dependencies }.toSet()
    }
}
