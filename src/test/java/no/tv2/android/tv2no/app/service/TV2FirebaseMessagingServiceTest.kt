/*
 * Checks how the messaging service turns incoming messages into notifications. receive hands the
 * fields to the service as a started intent's extras. Each test then reads the posted
 * notifications from the shadow NotificationManager and inspects the pending intent a tap would
 * fire. That intent must open NavHostActivity with the message's URL as data, or with no data when
 * the URL is blank or missing.
 */
package no.tv2.android.tv2no.app.service

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import navigation.idle
import navigation.shown
import no.tv2.android.tv2no.R
import no.tv2.android.tv2no.feature.front.page.ui.FrontPageFragment
import no.tv2.android.tv2no.app.ui.NavHostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TV2FirebaseMessagingServiceTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Shadow of the system NotificationManager, which keeps every notification posted during the
     * test.
     */
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

    /** Delivers a message to the service as the messaging service does: as a started intent. */
    private fun receive(vararg fields: Pair<String, String>) {
        val intent = Intent(app, TV2FirebaseMessagingService::class.java).putExtras(bundleOf(*fields))
        // create runs before startCommand, as for a freshly started service. Start id 1 marks the
        // first start.
        Robolectric.buildService(TV2FirebaseMessagingService::class.java, intent).create().startCommand(0, 1)
    }

    /**
     * Reads the intent wrapped by the notification's PendingIntent, which is what a tap would
     * launch.
     */
    private fun Notification.tapIntent(): Intent = shadowOf(contentIntent).savedIntent

    @Test
    fun aMessageWithAUrlPostsANotificationThatOpensTheActivityWithIt() {
        receive("gcm.notification.title" to "Nyhet", "gcm.notification.body" to "Les mer", "url" to "https://www.example.org/a")
        val notification = notifications.allNotifications.last()
        assertEquals("Nyhet", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Les mer", notification.extras.getString(Notification.EXTRA_TEXT))
        // Messages are posted on the news channel.
        assertEquals("news", notification.channelId)
        assertEquals(NavHostActivity::class.java.name, notification.tapIntent().component!!.className)
        assertEquals(Intent.ACTION_VIEW, notification.tapIntent().action)
        assertEquals(Uri.parse("https://www.example.org/a"), notification.tapIntent().data)
        // Tapped when the app isn't running: the new activity opens the URL in the modal browser.
        val page = Robolectric.buildActivity(NavHostActivity::class.java, notification.tapIntent()).setup().also { idle() }.shown as FrontPageFragment
        val browser = page.childFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        assertEquals("https://www.example.org/a", shadowOf(browser.requireDialog().findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun aMessageWithABlankOrNoUrlOpensTheActivityWithoutData() {
        // A URL of only whitespace is treated like a message with no url field at all.
        receive("gcm.notification.title" to "Nyhet", "url" to " ")
        receive("gcm.notification.title" to "Nyhet")
        notifications.allNotifications.forEach { assertNull(it.tapIntent().data) }
    }

    @Test
    fun twoMessagesGiveTwoNotifications() {
        receive("gcm.notification.title" to "En")
        receive("gcm.notification.title" to "To")
        // The titles are sorted because the order of allNotifications is not relied on. Finding
        // both titles shows the second message did not replace the first.
        assertEquals(listOf("En", "To"), notifications.allNotifications.map { it.extras.getString(Notification.EXTRA_TITLE) }.sortedBy { it })
        // Each one opens the activity when tapped, after the other was too.
        notifications.allNotifications.forEach { it.contentIntent.send() }
        // Sending both pending intents starts two activities, so each still fires after the other
        // has been sent.
        assertEquals(2, listOfNotNull(shadowOf(app).nextStartedActivity, shadowOf(app).nextStartedActivity).size)
    }
}
