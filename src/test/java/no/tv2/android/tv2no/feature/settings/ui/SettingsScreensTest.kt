/*
 * Tests the settings screen and the push settings screen against the app's fakes. These fakes are
 * remote config values, the fake store, the package manager shadow, the Firebase Analytics event
 * list and the messaging topics. Analytics checks compare counts taken before and after an action,
 * so events left from earlier launches do not matter. Each test launches the screen by its tv2no
 * link and reads rows through the fragment's binding.
 */
package no.tv2.android.tv2no.feature.settings.ui

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.play.core.install.model.AppUpdateType
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import navigation.idle
import navigation.launch
import navigation.shown
import navigation.store
import no.tv2.android.tv2no.R
import no.tv2.android.tv2no.app.TV2Application
import no.tv2.android.tv2no.feature.front.page.ui.FrontPageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {

    private val app = RuntimeEnvironment.getApplication()
    private val component = TV2Application.component(app)
    private val analytics = FirebaseAnalytics.getInstance(app)

    /**
     * Counts the recorded event bundles whose event_name equals the given name.
     */
    private fun tracked(name: String) = analytics.events.count { it.getString("event_name") == name }

    /**
     * Clicks, then runs posted main-looper work so its effects are visible to the next assertion.
     */
    private fun View.click() = performClick().also { idle() }

    private fun settings() = launch("tv2no://settings").shown as SettingsFragment

    /**
     * Returns null when no activity was started since the last call, because each call consumes
     * one started intent.
     */
    private fun startedData(): Uri? = shadowOf(app).nextStartedActivity?.data

    @Test
    fun openingShowsTheVersionAndTheTipOnlyWithAUrlAndNoUpdateWithoutOne() {
        // A blank tip_url counts as no URL, so the tip row stays hidden.
        FirebaseRemoteConfig.getInstance().activate(mapOf("tip_url" to " "))
        val fields = settings().binding.layout3
        assertEquals("Versjon 5.3.2 (5545)", fields.txtVersion.text.toString())
        assertFalse(fields.fieldTip.isVisible)
        // No required_version is set here, so no update row is offered.
        assertFalse(fields.fieldUpdate.isVisible)
    }

    @Test
    fun anUpdateRequiredWhileTheAppRunsIsOfferedAndItsButtonStartsTheStoresUpdateFlow() {
        // Required while the app runs: the kill switch waits for the next resume; settings opened now offer the update.
        val running = launch("tv2no://frontpage")
        store.setUpdateAvailable(2, AppUpdateType.IMMEDIATE)
        // Required version 9.0 is above the shown version 5.3.2, so an update is required.
        FirebaseRemoteConfig.getInstance().activate(mapOf("required_version" to "9.0"))
        val events = listOf("update_app_button_shown", "update_app_button_clicked")
        // Baseline counts of the two update events taken before settings opens, for example [0,
        // 0].
        val before = events.map(::tracked)
        (running.shown as FrontPageFragment).binding.toolbar.menu.performIdentifierAction(R.id.action_settings, 0)
        idle()
        val update = (running.shown as SettingsFragment).binding.layout3.fieldUpdate
        assertTrue(update.isVisible)
        // Opening settings only offers the update. The store's immediate flow starts when the
        // row's widget is clicked.
        assertFalse(store.isImmediateFlowVisible)
        update.getWidget().click()
        assertTrue(store.isImmediateFlowVisible)
        // Each update event was tracked exactly once more, e.g. [0, 0] becomes [1, 1].
        assertEquals(before.map { it + 1 }, events.map(::tracked))
    }

    @Test
    fun feedbackOpensAnEmailChooserOrSaysItWasNotSent() {
        val fragment = settings()
        // With no app registered for mailto, no chooser can be shown, and a snackbar reports that
        // the feedback was not sent.
        fragment.binding.layout3.fieldFeedback.getWidget().click()
        val snackbar = fragment.requireActivity().findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals("Tilbakemeldingen ble ikke sendt", snackbar!!.text.toString())

        // Registers a made-up activity that handles SENDTO mailto, so the second click finds an
        // email app.
        val mail = ComponentName("mail.app", "mail.app.Compose")
        shadowOf(app.packageManager).addActivityIfNotPresent(mail)
        shadowOf(app.packageManager).addIntentFilterForActivity(mail, IntentFilter(Intent.ACTION_SENDTO).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("mailto")
        })
        fragment.binding.layout3.fieldFeedback.getWidget().click()
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the actual email intent in EXTRA_INTENT. The recipient and the subject
        // with its version are read from there.
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("feedback@example.org", sent.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        assertEquals("Tilbakemelding fra Android-appen, versjon 5.3.2 (5545)", sent.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun linksOpenTheirPages() {
        FirebaseRemoteConfig.getInstance().activate(mapOf("tip_url" to "https://www.example.org/tips"))
        val fragment = settings()
        val fields = fragment.binding.layout3
        // Baseline counts for the two link events, compared after all three clicks.
        val before = listOf("privacy_policy_clicked", "give_tip_clicked").map(::tracked)

        fields.txtPrivacyPolicy.click()
        assertEquals("https://www.example.org/personvern", startedData().toString())
        fields.txtUsedLibraries.click()
        val licences = startedData()!!
        // The licences page is served as a file from external cache through the app's content
        // provider.
        assertEquals("content://no.tv2.android.tv2no.provider/external_cache/third_party_licenses.html", licences.toString())
        // Reading it through the content resolver proves the URI resolves to a file that holds
        // licence text.
        assertTrue(app.contentResolver.openInputStream(licences)!!.reader().readText().contains("Material Components"))
        fields.fieldTip.getWidget().click()
        assertEquals("https://www.example.org/tips", startedData().toString())
        val after = listOf("privacy_policy_clicked", "give_tip_clicked").map(::tracked)
        assertEquals(before.map { it + 1 }, after)
    }

    @Test
    fun pushSwitchesShowAndChangeTheStoredSubscriptions() {
        // A remote topic "breaking" is added to the app's own three topics.
        FirebaseRemoteConfig.getInstance().activate(mapOf("push_remote_topics" to "breaking"))
        // The stored JSON marks "nyheter" as active, so only that switch starts checked.
        component.getTvPreferences().pushNotificationSettings = """[{"name":"nyheter","active":true}]"""
        fun switches(): Map<String, SwitchMaterial> {
            val list = (launch("tv2no://settings/push").shown as PushSettingsFragment).binding.switches
            // Relaunches the push screen each time and maps each switch by its label to the switch
            // itself.
            return (0 until list.childCount).map { list.getChildAt(it) as SwitchMaterial }.associateBy { it.text.toString() }
        }
        var shown = switches()
        // The three built-in topics plus the remote one. Only the stored active topic is checked.
        assertEquals(mapOf("nyheter" to true, "sport" to false, "underholdning" to false, "breaking" to false),
            shown.mapValues { it.value.isChecked })

        // Checking a switch subscribes to the topic and stores it. idle lets the change be handled
        // before the next switch is read.
        shown.getValue("breaking").isChecked = true
        idle()
        switches().getValue("nyheter").isChecked = false // the switches are made anew on each state
        idle()
        val topics = FirebaseMessaging.getInstance().topics
        assertTrue("breaking" in topics)
        assertFalse("nyheter" in topics)
        // The stored JSON now holds "breaking" as active.
        assertTrue(component.getTvPreferences().pushNotificationSettings.contains("""{"name":"breaking","active":true}"""))

        // A fresh launch reads the stored subscriptions back into the switches.
        shown = switches()
        assertEquals(mapOf("nyheter" to false, "sport" to false, "underholdning" to false, "breaking" to true),
            shown.mapValues { it.value.isChecked })
    }
}
