/*
 * Tests that a library description joins registered library versions into a user-agent string in
 * order. Versions added to the registrar's set after construction must appear in later calls. The
 * test runs under Robolectric with a plain Application, so the context-based version reads that
 * application's package name.
 */
package app.libraries

import android.app.Application
import android.content.Context
import com.google.firebase.components.ComponentContainer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import javax.inject.Provider

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LibraryDescriptionTest {

    /**
     * Every lookup answers with the test application, so a component needing a Context gets one.
     * Set lookups come back empty.
     */
    @Suppress("UNCHECKED_CAST")
    private val container = object : ComponentContainer {
        override fun <T> get(anInterface: Class<T>): T = RuntimeEnvironment.getApplication() as T
        override fun <T> setOf(anInterface: Class<T>): Set<T> = emptySet()
        override fun <T> getProvider(anInterface: Class<T>): Provider<T> = Provider { get(anInterface) }
        override fun <T> getSetProvider(anInterface: Class<T>): Provider<Set<T>> = Provider { setOf(anInterface) }
    }

    @Test
    fun registeredLibraryVersionsComeBackInTheUserAgent() {
        // Each component's factory runs against that container to produce its library info. The
        // fixed entry keeps its given version, and the context entry takes the package name.
        val registered = linkedSetOf(
            LibraryVersionComponents.fixedVersion("fire-core", "20.1"),
            LibraryVersionComponents.contextVersion("app") { context: Context -> context.packageName }
        ).map { it.factory.create(container) as LibraryInfo }.toSet()
        val registrar = MultiTypeHolder(0)

        val description = LibraryDescription(registered, registrar)
        assertEquals("fire-core/20.1 app/no.tv2.android.tv2no", description.describe())

        // Something added to the registrar's target after the description is built must appear
        // last in the next describe.
        @Suppress("UNCHECKED_CAST")
        (registrar.target as MutableSet<LibraryInfo>).add(LibraryVersion("kotlin", "2.1"))
        assertEquals("fire-core/20.1 app/no.tv2.android.tv2no kotlin/2.1", description.describe())
    }
}
