package app.update

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveDataScope
import androidx.lifecycle.liveData
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import navigation.idle
import no.tv2.android.tv2no.R
import no.tv2.android.tv2no.app.TV2Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import state.UpdateResult

// The nav host's and main view models (issue 5) run these checks; until they land, the tests call
// the use case as they do.
@RunWith(RobolectricTestRunner::class)
class AppUpdateUseCaseTest {

    private val handler = TV2Application.component(RuntimeEnvironment.getApplication()).createRemoteConfigService()
    private val store = handler.versionStore as FakeAppUpdateManager
    private val useCase = AppUpdateUseCase(handler)

    private fun results(check: suspend AppUpdateUseCase.(LiveDataScope<UpdateResult>) -> Unit): List<UpdateResult> {
        val results = mutableListOf<UpdateResult>()
        liveData<UpdateResult> { useCase.check(this) }.observeForever { results.add(it) }
        idle()
        return results
    }

    @Test
    fun anImmediateUpdateAboveTheRequiredVersionTurnsTheKillSwitchOn() {
        store.setUpdateAvailable(2, AppUpdateType.IMMEDIATE)
        FirebaseRemoteConfig.getInstance().activate(mapOf("required_version" to "99.0"))
        assertEquals(listOf(UpdateResult.Critical(true)), results { checkForCriticalAppUpdate(it) })
        FirebaseRemoteConfig.getInstance().activate(mapOf("required_version" to "1.0"))
        assertEquals(listOf(UpdateResult.Critical(false)), results { checkForCriticalAppUpdate(it) })
    }

    @Test
    fun aDownloadedFlexibleUpdateIsInstalledOnRequest() {
        store.setUpdateAvailable(2, AppUpdateType.FLEXIBLE)
        assertEquals(listOf(UpdateResult.Flexible(R.string.error_general_message_short, false)),
            results { installFlexibleUpdate(it) })
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        store.startUpdateFlowForResult(store.appUpdateInfo.result, AppUpdateType.FLEXIBLE, activity, 0)
        store.userAcceptsUpdate()
        store.downloadStarts()
        store.downloadCompletes()
        assertEquals(listOf(UpdateResult.Flexible(android.R.string.ok, true)), results { installFlexibleUpdate(it) })
        store.installCompletes()
    }
}
