/*
 * Tests that values written through one preferences instance are read back by a new instance over
 * the same context. It also checks that push settings are kept in their own preference file rather
 * than the main one.
 */
package app.prefs

import org.robolectric.RuntimeEnvironment
import kotlinx.serialization.json.Json
import no.tv2.android.tv2no.app.model.DebugSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TvPreferencesTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun valuesOutliveTheInstanceAndPushSettingsKeepTheirOwnFile() {
        // A fresh store shows the autostart info, has push onboarding not done and holds default
        // debug settings.
        val first = TvPreferences(context, Json)
        assertTrue(first.shouldShowAutostartPermissionInfo)
        assertFalse(first.onboardingPushCompleted)
        first.onboardingPushCompleted = true
        first.pushNotificationSettings = """[{"name":"news","active":true}]"""
        assertEquals(DebugSettings(), first.debugSettings)
        first.debugSettings = DebugSettings("https://www.example.org/debug")

        val second = TvPreferences(context, Json)
        assertTrue(second.onboardingPushCompleted)
        assertEquals(DebugSettings("https://www.example.org/debug"), second.debugSettings)
        assertEquals("""[{"name":"news","active":true}]""", second.pushNotificationSettings)
        // The push settings string must sit under its key in the push_preferences file. The same
        // key must be absent from the main preferences file.
        assertEquals(
            second.pushNotificationSettings,
            second.preferences("push_preferences").value.getString("KEY_PUSH_SETTINGS_V3", null)
        )
        assertFalse(second.preferences("no.tv2.android.tv2no_prefs").value.contains("KEY_PUSH_SETTINGS_V3"))
    }
}
