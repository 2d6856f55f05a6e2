package no.tv2.android.tv2no.feature.settings.ui

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavGraph
import androidx.navigation.fragment.NavHostFragment
import base.SharedEvent
import base.SharedViewModel
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import no.tv2.android.tv2no.R
import no.tv2.android.tv2no.app.TV2Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {

    private val app = RuntimeEnvironment.getApplication()
    private val component = TV2Application.component(app)
    private val analytics = FirebaseAnalytics.getInstance(app)

    /** The app's navigation graph in a nav host, started at the given screen. */
    private fun open(destination: Int): Fragment {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val frame = FrameLayout(activity).apply { id = R.id.navHostFragment }
        activity.setContentView(frame)
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(frame.id, host).commitNow()
        val graph = host.navController.navInflater.inflate(R.navigation.app_nav_graph)
        (graph.findNode(R.id.app_navigation_graph) as NavGraph).startDestination = destination
        host.navController.graph = graph
        idle()
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun tracked(name: String) = analytics.events.count { it.getString("event_name") == name }

    private fun View.click() = performClick().also { idle() }

    private fun startedData(): Uri? = shadowOf(app).nextStartedActivity?.data

    @Test
    fun openingShowsTheVersionTheTipOnlyWithAUrlAndTheUpdateOnlyWhenAvailable() {
        FirebaseRemoteConfig.getInstance().activate(mapOf("tip_url" to " ", "required_version" to "9.0"))
        val store = component.createRemoteConfigService().versionStore as FakeAppUpdateManager
        store.setUpdateNotAvailable()
        var fields = (open(R.id.settingsFragment) as SettingsFragment).binding.layout3
        assertEquals("Versjon 5.3.2 (5545)", fields.txtVersion.text.toString())
        assertFalse(fields.fieldTip.isVisible)
        assertFalse(fields.fieldUpdate.isVisible)

        store.setUpdateAvailable(2, AppUpdateType.IMMEDIATE)
        val shown = tracked("update_app_button_shown")
        fields = (open(R.id.settingsFragment) as SettingsFragment).binding.layout3
        assertTrue(fields.fieldUpdate.isVisible)
        assertEquals(shown + 1, tracked("update_app_button_shown"))
    }

    @Test
    fun feedbackOpensAnEmailChooserOrSaysItWasNotSent() {
        val fragment = open(R.id.settingsFragment) as SettingsFragment
        fragment.binding.layout3.fieldFeedback.getWidget().click()
        val snackbar = fragment.requireActivity().findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals("Tilbakemeldingen ble ikke sendt", snackbar!!.text.toString())

        val mail = ComponentName("mail.app", "mail.app.Compose")
        shadowOf(app.packageManager).addActivityIfNotPresent(mail)
        shadowOf(app.packageManager).addIntentFilterForActivity(mail, IntentFilter(Intent.ACTION_SENDTO).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("mailto")
        })
        fragment.binding.layout3.fieldFeedback.getWidget().click()
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("feedback@example.org", sent.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        assertEquals("Tilbakemelding fra Android-appen, versjon 5.3.2 (5545)", sent.getStringExtra(Intent.EXTRA_SUBJECT))
    }

    @Test
    fun linksOpenTheirPagesAndUpdateAsksTheSharedViewModel() {
        FirebaseRemoteConfig.getInstance().activate(mapOf("tip_url" to "https://www.example.org/tips"))
        val fragment = open(R.id.settingsFragment) as SettingsFragment
        val fields = fragment.binding.layout3
        val before = listOf("privacy_policy_clicked", "give_tip_clicked", "update_app_button_clicked").map(::tracked)

        fields.txtPrivacyPolicy.click()
        assertEquals("https://www.example.org/personvern", startedData().toString())
        fields.txtUsedLibraries.click()
        val licences = startedData()!!
        assertEquals("content://no.tv2.android.tv2no.provider/external_cache/third_party_licenses.html", licences.toString())
        assertTrue(app.contentResolver.openInputStream(licences)!!.reader().readText().contains("Material Components"))
        fields.fieldTip.getWidget().click()
        assertEquals("https://www.example.org/tips", startedData().toString())

        val shared = ViewModelProvider(fragment.requireActivity()).get(SharedViewModel::class.java)
        fields.fieldUpdate.getWidget().click()
        assertEquals(SharedEvent.UpdateApp, shared.events.value!!.getContentIfNotHandled())
        val after = listOf("privacy_policy_clicked", "give_tip_clicked", "update_app_button_clicked").map(::tracked)
        assertEquals(before.map { it + 1 }, after)
    }

    @Test
    fun pushSwitchesShowAndChangeTheStoredSubscriptions() {
        FirebaseRemoteConfig.getInstance().activate(mapOf("push_remote_topics" to "breaking"))
        component.getConsentRepository().pushNotificationSettings = """[{"name":"nyheter","active":true}]"""
        fun switches(): Map<String, SwitchMaterial> {
            val list = (open(R.id.pushSettingsFragment) as PushSettingsFragment).binding.switches
            return (0 until list.childCount).map { list.getChildAt(it) as SwitchMaterial }.associateBy { it.text.toString() }
        }
        var shown = switches()
        assertEquals(mapOf("nyheter" to true, "sport" to false, "underholdning" to false, "breaking" to false),
            shown.mapValues { it.value.isChecked })

        shown.getValue("breaking").isChecked = true
        idle()
        switches().getValue("nyheter").isChecked = false // the switches are made anew on each state
        idle()
        val topics = FirebaseMessaging.getInstance().topics
        assertTrue("breaking" in topics)
        assertFalse("nyheter" in topics)
        assertTrue(component.getConsentRepository().pushNotificationSettings.contains("""{"name":"breaking","active":true}"""))

        shown = switches()
        assertEquals(mapOf("nyheter" to false, "sport" to false, "underholdning" to false, "breaking" to true),
            shown.mapValues { it.value.isChecked })
    }
}
