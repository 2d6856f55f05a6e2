/*
 * Checks what application start-up wires together. The service manager resolves the settings and
 * analytics interfaces to their default implementations, and the user agent carries the expected
 * prefix. Tracking a tab selection reaches Firebase Analytics with its name and parameters
 * translated. Topic subscriptions go through Firebase Messaging.
 */
package no.tv2.android.tv2no.app

import android.os.Looper
import app.analytics.AnalyticsTracker
import app.sink.AnalyticsSink
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import defaults.DefaultSettings
import keys.SettingsKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TV2ApplicationTest {

    /**
     * The cast holds because the test runs with the app's own application class, whose graph and
     * component the tests read.
     */
    private val app = RuntimeEnvironment.getApplication() as TV2Application
    private val component = TV2Application.component(app)

    @Test
    fun startUpRegistersTheLibrariesAndHandsOutWorkingServices() {
        val services = app.appGraph.serviceManager
        assertTrue(services.getApi<SettingsKey>(SettingsKey::class.java) is DefaultSettings)
        assertTrue(services.getApi<AnalyticsSink>(AnalyticsSink::class.java) is AnalyticsTracker)
        assertTrue(app.appGraph.userAgent.userAgent.startsWith("modules Android Mobile Streamly.example v"))

        // The enum name and parameter are translated: the tab selection is logged as
        // ui_action_open_tab, with a tab parameter and the UI Action category. The device category
        // is set as a user property.
        component.analyticsTracker().trackEvent(AnalyticsTracker.EventName.TAB_SELECTED, AnalyticsTracker.ParamName.TAB to "Sporten")
        val analytics = FirebaseAnalytics.getInstance(app)
        assertEquals("Phone", analytics.userProperties["deviceCategory"])
        val event = analytics.events.last()
        assertEquals("ui_action_open_tab", event.getString("event_name"))
        assertEquals("Sporten", event.getString("tab"))
        assertEquals("UI Action", event.getString("item_category"))

        assertEquals("https://www.example.org/sok?q={query}", component.settingsStore().getString(12))
    }

    @Test
    fun topicsAreSubscribedAndUnsubscribedThroughMessaging() {
        val subscriber = component.topicSubscriber
        subscriber.subscribeToTopic("nyheter")
        subscriber.subscribeToTopic("sport")
        subscriber.unsubscribeFromTopic("nyheter")
        // Drains the main-thread queue so pending subscription work finishes before the topic set
        // is read. Only the topic that was not unsubscribed remains.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(setOf("sport"), FirebaseMessaging.getInstance().topics)
    }
}
