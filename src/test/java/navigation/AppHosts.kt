package navigation

import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import no.tv2.android.tv2no.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

// Hosts for the app's screens until NavHostActivity runs (issue 5): then tests launch it with the
// screen's deep link instead, and only these helpers change.

/** The app's graph, with its screens recorded but not shown. */
fun recordingNavController(): NavController =
    NavController(Robolectric.buildActivity(AppCompatActivity::class.java).get()).apply {
        val recorder = object : androidx.navigation.Navigator<NavDestination>() {
            override fun createDestination() = NavDestination("fragment")
            override fun navigate(destination: NavDestination, args: Bundle?, navOptions: NavOptions?, extras: Extras?) = destination
            override fun popBackStack() = true
        }
        navigatorProvider.addNavigator("fragment", recorder)
        navigatorProvider.addNavigator("dialog", recorder)
        setGraph(R.navigation.app_nav_graph)
    }

/** Shows the fragment in an activity of the app's theme, navigating with nav when given. */
fun <F : Fragment> show(fragment: F, nav: NavController? = null): F {
    val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    nav?.let { Navigation.setViewNavController(fragment.requireView(), it) }
    return fragment
}

/** A nav host showing the app's graph from startId inside app_navigation_graph. */
fun appNavHost(startId: Int): NavHostFragment {
    val host = show(NavHostFragment())
    host.navController.graph = host.navController.navInflater.inflate(R.navigation.app_nav_graph).apply {
        (findNode(R.id.app_navigation_graph) as NavGraph).startDestination = startId
    }
    idle()
    return host
}

/** Runs what the main thread has queued, after the time given (past click throttling, say). */
fun idle(afterMillis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(afterMillis))

/** Whether a view under root shows the text (a snackbar's message, for one). */
fun View.showsText(text: String): Boolean =
    (this is TextView && this.text.toString() == text) ||
        (this is ViewGroup && (0 until childCount).any { getChildAt(it).showsText(text) })
