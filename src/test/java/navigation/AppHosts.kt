package navigation

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import no.tv2.android.tv2no.R
import no.tv2.android.tv2no.app.TV2Application
import no.tv2.android.tv2no.app.ui.NavHostActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** The Play Store's stand-in the app's update checks ask. */
val store get() = TV2Application.component(RuntimeEnvironment.getApplication()).createUpdateHandler().appUpdateManager as FakeAppUpdateManager

/** Starts the app at a deep link (tv2no://settings, say) as a VIEW intent does, the store offering no update. */
fun launch(link: String): ActivityController<NavHostActivity> {
    // This is set before the activity is built because start-up already asks the store. An offered
    // update would otherwise open its flow over the linked screen.
    store.apply { setUpdateNotAvailable(); userRejectsUpdate() }
    // setup() runs the activity to resumed. Idling then runs what start-up queued, so the linked
    // screen is in place when this returns.
    return Robolectric.buildActivity(NavHostActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().also { idle() }
}

/** The screen on top in the nav host: its last fragment, a dialog destination included. */
val ActivityController<NavHostActivity>.shown: Fragment
    get() = get().supportFragmentManager.findFragmentById(R.id.navHostFragment)!!.childFragmentManager.fragments.last()

/** Runs what the main thread has queued, after the time given (past click throttling, say). */
fun idle(afterMillis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(afterMillis))

/** Whether a view under root shows the text (a snackbar's message, for one). */
fun View.showsText(text: String): Boolean =
    (this is TextView && this.text.toString() == text) ||
        (this is ViewGroup && (0 until childCount).any { getChildAt(it).showsText(text) })
