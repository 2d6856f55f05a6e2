package app.prefs

import android.app.Application
import org.robolectric.RuntimeEnvironment
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TvPreferencesTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun valuesOutliveTheInstanceAndPushSettingsKeepTheirOwnFile() {
        val first = TvPreferences(context, Json)
        assertTrue(first.shouldShowAutostartPermissionInfo)
        assertFalse(first.isOnboardingPushCompleted)
        first.isOnboardingPushCompleted = true
        first.pushNotificationSettings = """[{"name":"news","active":true}]"""

        val second = TvPreferences(context, Json)
        assertTrue(second.isOnboardingPushCompleted)
        assertEquals("""[{"name":"news","active":true}]""", second.pushNotificationSettings)
        assertEquals(
            second.pushNotificationSettings,
            second.preferences("push_preferences").value.getString("KEY_PUSH_SETTINGS_V3", null)
        )
        assertFalse(second.preferences("no.tv2.android.tv2no_prefs").value.contains("KEY_PUSH_SETTINGS_V3"))
    }
}
