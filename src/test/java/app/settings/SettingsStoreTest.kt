/*
 * Tests the settings store under Robolectric against Firebase Remote Config. It covers defaults
 * before activation, listener calls and value shaping after activation, and the front page menu
 * falling back to its XML default when the remote menu is not valid JSON.
 */
package app.settings

import app.frontpage.FrontPageUseCase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import no.tv2.android.tv2no.app.TV2Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SettingsStoreTest {

    private val component = TV2Application.component(RuntimeEnvironment.getApplication())
    private val store = component.settingsStore()

    @Test
    fun readsTheDefaultsAndTheActivatedValues() {
        // Before anything is activated, the list read returns its default.
        assertEquals(listOf("/serie", "/film"), store.getStringList(6))
        var changes = 0
        store.listeners.add { changes++ }

        FirebaseRemoteConfig.getInstance().activate(mapOf("tip_url" to "line one|line two", "external_hosts" to " a.example.org, ,b.example.org "))

        // Activating the two values calls the added listener exactly once.
        assertEquals(1, changes)
        // The plain read turns each '|' into a line break, while passing true returns the raw
        // text.
        assertEquals("line one\nline two", store.getString(5))
        assertEquals("line one|line two", store.getString(5, true))
        // By default the list read splits on commas, trims entries and drops blank ones. With
        // nonEmpty false, the entries keep their outer spaces.
        assertEquals(listOf("a.example.org", "b.example.org"), store.getStringList(9))
        assertEquals(listOf(" a.example.org", "b.example.org "), store.getStringList(9, nonEmpty = false))
    }

    @Test
    fun aMalformedMenuFallsBackToTheXmlDefault() {
        val useCase = FrontPageUseCase(component.tvPreferences, component.topicSubscriber, store, component.json)
        val defaults = useCase.fetchMenu().map { it.title }
        // A menu that fails to parse leaves fetchMenu returning the same titles as before.
        FirebaseRemoteConfig.getInstance().activate(mapOf("menu" to "[{not json"))
        assertEquals(defaults, useCase.fetchMenu().map { it.title })
        assertEquals(listOf("Nyheter", "Sporten", "Underholdning", "Video", "Mer"), defaults)
    }
}
