package libraries

import app.sdk.LibraryApi
import app.sdk.ServiceManager

/** Describes a library: the keys of the libraries it needs first, and how its API is made. */
interface LibraryDescriptor {
    /**
     * Empty by default, meaning the library needs no other library started before it.
     */
    val dependencies: List<Class<out LibraryApi>>
        get() = emptyList()

    fun create(serviceManager: ServiceManager): LibraryApi
}
