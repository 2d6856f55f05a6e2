/*
 * Tests the kill switch. A remote required_version above the app's version, together with a
 * store-offered immediate update, turns the running app into a screen it cannot leave. The helper
 * brings the app to the front on its settings screen so the check runs on resume. The tests then
 * drive the screen's button against the fake store and read the error text from the activity's
 * view tree.
 */
package no.tv2.android.tv2no.app.update.ui

import android.app.Activity
import com.google.android.play.core.install.model.AppUpdateType
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import navigation.idle
import navigation.launch
import navigation.shown
import navigation.showsText
import navigation.store
import no.tv2.android.tv2no.R
import no.tv2.android.tv2no.app.ui.NavHostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class KillswitchFragmentTest {

    /**
     * The error text the kill switch screen shows when the update does not go through. It is
     * matched as shown on screen.
     */
    private val error = "Noe gikk galt"

    /** The app, at its settings, comes back to the front after the store offers an update the config requires. */
    private fun killSwitched(): ActivityController<NavHostActivity> {
        // Settings is opened first so the tests can prove the kill switch replaces an existing
        // back stack.
        val app = launch("tv2no://settings")
        store.setUpdateAvailable(2, AppUpdateType.IMMEDIATE)
        // The required version is set after launch, so only the later resume can apply it.
        FirebaseRemoteConfig.getInstance().activate(mapOf("required_version" to "99.0"))
        // The check for a required update runs when the app comes back to the front, so pause and
        // resume simulate leaving and returning.
        app.pause().resume()
        idle()
        return app
    }

    private fun errorShown(fragment: KillswitchFragment) = fragment.requireActivity().window.decorView.showsText(error)

    @Test
    fun aRequiredUpdateClearsTheGraphForThisScreenAndBackDoesNotLeaveIt() {
        val app = killSwitched()
        // Pressing back must not leave the kill switch screen. The assertions below check that it
        // is still shown.
        app.get().onBackPressed()
        idle()
        assertTrue(app.shown is KillswitchFragment)
        assertTrue(app.get().window.decorView.showsText("Oppdatering kreves"))
        // The back stack holds only the graph root and the kill switch, so the settings
        // destination opened earlier was cleared.
        assertEquals(listOf(R.id.app_nav_graph, R.id.killswitchFragment), app.get().getNavController().backStack.map { it.destination.id })
    }

    @Test
    fun updateStartsTheImmediateFlowAndAResultOtherThanOkShowsTheError() {
        val fragment = killSwitched().shown as KillswitchFragment
        // The button asks the fake store to start the update. Right after that, no error is
        // expected.
        fragment.binding.actionButton.performClick()
        idle()
        assertEquals(AppUpdateType.IMMEDIATE, store.typeForUpdateInProgress)
        assertFalse(errorShown(fragment))
        // The store's page comes back cancelled to the app, as the system returns it.
        shadowOf(fragment.requireActivity()).run { callOnActivityResult(lastIntentSenderRequest.requestCode, Activity.RESULT_CANCELED, null) }
        idle()
        assertTrue(errorShown(fragment))
    }

    @Test
    fun anUpdateThatDoesNotStartShowsTheError() {
        val fragment = killSwitched().shown as KillswitchFragment
        // With no update offered any more, the button's attempt cannot start the flow.
        store.setUpdateNotAvailable()
        fragment.binding.actionButton.performClick()
        idle()
        assertTrue(errorShown(fragment))
    }
}
