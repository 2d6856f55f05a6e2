/*
 * Tests how the update handler classifies the fake store's update info. An immediate update counts
 * as a newer required version only while the installed version is below the remote required
 * version. A flexible update counts as critical.
 */
package app.update

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import no.tv2.android.tv2no.app.TV2Application
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class UpdateHandlerTest {

    private val handler = TV2Application.component(RuntimeEnvironment.getApplication()).createUpdateHandler()
    private val store = handler.appUpdateManager as FakeAppUpdateManager

    /**
     * Reads the update-info task's result directly, so the task must already be complete.
     */
    private fun info(): AppUpdateInfo = store.appUpdateInfo.result

    @Test
    fun anImmediateUpdateIsNeededOnlyBelowTheRequiredVersion() {
        store.setUpdateNotAvailable()
        assertFalse(handler.isNewerVersionAvailable(info()))
        store.setUpdateAvailable(2, AppUpdateType.IMMEDIATE)
        // An available immediate update alone does not count without a higher required version.
        assertFalse(handler.isNewerVersionAvailable(info()))
        // Required: one step past the installed package's version.
        val installed = RuntimeEnvironment.getApplication().run { packageManager.getPackageInfo(packageName, 0).versionName }
        // Appending .1 places the requirement just above the installed version. For example,
        // installed 5.3 requires 5.3.1, which Version comparison ranks higher because the missing
        // third part counts as 0.
        FirebaseRemoteConfig.getInstance().activate(mapOf("required_version" to "$installed.1"))
        assertTrue(handler.isNewerVersionAvailable(info()))
        assertFalse(handler.isCriticalUpdate(info()))
        // An unparsable requirement answers false instead of throwing.
        FirebaseRemoteConfig.getInstance().activate(mapOf("required_version" to "not a version"))
        assertFalse(handler.isNewerVersionAvailable(info()))
    }

    @Test
    fun aFlexibleUpdateIsCritical() {
        // A flexible update is critical without being a newer required version.
        store.setUpdateAvailable(2, AppUpdateType.FLEXIBLE)
        assertTrue(handler.isCriticalUpdate(info()))
        assertFalse(handler.isNewerVersionAvailable(info()))
    }
}
