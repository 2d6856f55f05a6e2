/*
 * Tests the app update use case against the fake Play update manager from the app component. An
 * immediate update sets the kill switch only when the required version is above the installed one.
 * A flexible update runs its whole flow from dialog through download to install.
 */
package app.update

import androidx.lifecycle.asLiveData
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import navigation.idle
import no.tv2.android.tv2no.R
import no.tv2.android.tv2no.app.TV2Application
import no.tv2.android.tv2no.app.ui.NavHostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.flow.Flow
import navhost.NavHostResult
import navhost.NavHostResult.SnackbarEvent
import navhost.NavHostResult.UpdateState

@RunWith(RobolectricTestRunner::class)
class AppUpdateUseCaseTest {

    private val handler = TV2Application.component(RuntimeEnvironment.getApplication()).createUpdateHandler()
    private val store = handler.appUpdateManager as FakeAppUpdateManager
    private val useCase = AppUpdateUseCase(handler)

    /**
     * Observes the chosen flow forever as LiveData and collects each result emitted by the time
     * idle returns.
     */
    private fun results(check: AppUpdateUseCase.() -> Flow<NavHostResult>): List<NavHostResult> {
        val results = mutableListOf<NavHostResult>()
        useCase.check().asLiveData().observeForever { results.add(it) }
        idle()
        return results
    }

    @Test
    fun anImmediateUpdateAboveTheRequiredVersionTurnsTheKillSwitchOn() {
        // With the required version far above the installed one, the state flags the update, and a
        // low requirement clears the flag.
        store.setUpdateAvailable(2, AppUpdateType.IMMEDIATE)
        FirebaseRemoteConfig.getInstance().activate(mapOf("required_version" to "99.0"))
        assertEquals(listOf(UpdateState(true, null)), results { checkForCriticalAppUpdate() })
        FirebaseRemoteConfig.getInstance().activate(mapOf("required_version" to "1.0"))
        assertEquals(listOf(UpdateState(false, null)), results { checkForCriticalAppUpdate() })
    }

    @Test
    fun aFlexibleOnlyUpdateStartsTheFlexibleFlowAndIsInstalledOnceDownloaded() {
        store.setUpdateAvailable(2, AppUpdateType.FLEXIBLE)
        // Starting the flexible install first emits a snackbar event with the short general
        // message.
        assertEquals(listOf(SnackbarEvent(R.string.error_general_message_short, false, 0)),
            results { installFlexibleUpdate() })
        // Once the activity is set up and idle, the fake's confirmation dialog must be showing.
        Robolectric.buildActivity(NavHostActivity::class.java).setup()
        idle()
        assertTrue(store.isConfirmationDialogVisible)
        // Acceptance, download start and completion are simulated in turn. After idling, the
        // install splash screen must be visible before the install completes.
        store.userAcceptsUpdate()
        store.downloadStarts()
        store.downloadCompletes()
        idle()
        assertTrue(store.isInstallSplashScreenVisible)
        store.installCompletes()
    }
}
