package no.tv2.android.tv2no.app.update.ui

import android.app.Activity
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import navigation.idle
import navigation.show
import navigation.showsText
import no.tv2.android.tv2no.R
import no.tv2.android.tv2no.app.TV2Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class KillswitchFragmentTest {

    private val app = RuntimeEnvironment.getApplication()
    private val store = TV2Application.component(app).createRemoteConfigService().versionStore as FakeAppUpdateManager
    private val error = app.getString(R.string.error_general_message_short)

    private fun errorShown(fragment: KillswitchFragment) = fragment.requireActivity().window.decorView.showsText(error)

    @Test
    fun updateStartsTheImmediateFlowAndAResultOtherThanOkShowsTheError() {
        store.setUpdateAvailable(2, AppUpdateType.IMMEDIATE)
        val fragment = show(KillswitchFragment())
        fragment.binding.actionButton.performClick()
        idle()
        assertEquals(AppUpdateType.IMMEDIATE, store.typeForUpdateInProgress)
        assertFalse(errorShown(fragment))
        fragment.onActivityResult(202, Activity.RESULT_CANCELED, null)
        idle()
        assertTrue(errorShown(fragment))
    }

    @Test
    fun anUpdateThatDoesNotStartShowsTheError() {
        store.setUpdateNotAvailable()
        val fragment = show(KillswitchFragment())
        fragment.binding.actionButton.performClick()
        idle()
        assertTrue(errorShown(fragment))
    }
}
