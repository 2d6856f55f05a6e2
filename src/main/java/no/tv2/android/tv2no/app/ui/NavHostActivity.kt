/*
 * Hosts the app's navigation graph and routes incoming links into it. onCreate injects
 * dependencies, then watches the view models for the kill switch, the update dialog and content
 * messages. It turns a VIEW intent or a "url" extra into navigation, and onNewIntent does the same
 * for later intents. Links the graph knows are opened directly. Other links open the front page
 * and are posted to MainViewModel, which passes them on. Volume changes are forwarded to
 * PlayerViewModel, and analytics are sent only when the volume crosses its minimum.
 */
package no.tv2.android.tv2no.app.ui

import aa.AppNavigator
import app.frontpage.FrontPageFragmentArgs
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import app.analytics.AnalyticsTracker
import app.version.ContentManager
import ga.PlayerEvent
import ga.PlayerViewModel
import javax.inject.Inject
import ui.base.BaseActivity
import no.tv2.android.lib.commontoolkit.extensions.debounce
import no.tv2.android.tv2no.R
import no.tv2.android.tv2no.app.TV2Application
import no.tv2.android.tv2no.app.VolumeObserver
import oa.ActionHandler
import oa.ContentFragment
import oa.MainEvent
import oa.MainViewModel
import ob.ContentEvent
import qb.Event
import app.logging.AppLogger
import base.SharedEvent
import base.SharedViewModel

class NavHostActivity : BaseActivity() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * The delegate is lazy and reads the factory on first access, so it must not be touched before
     * the inject call in onCreate.
     */
    val mainViewModel by viewModels<MainViewModel> { viewModelFactory }
    private val playerViewModel by viewModels<PlayerViewModel> { viewModelFactory }

    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var contentManager: ContentManager

    private lateinit var volumeObserver: VolumeObserver
    /**
     * Holds the last state reported to analytics, so an event is sent only when the volume moves
     * across the minimum.
     */
    private var volumeOff = false

    override val layoutResId: Int = R.layout.activity_nav_host

    /**
     * Back goes through only when the current content fragment allows it and the nav host's child
     * back stack is empty. In every other case, including a missing nav host, the press is
     * consumed.
     */
    override fun onBackPressed() {
        if (getCurrentContentFragment()?.allowBackPressed() == true) {
            val childFragmentManager =
                supportFragmentManager.findFragmentById(R.id.navHostFragment)?.childFragmentManager
            if (childFragmentManager != null && childFragmentManager.backStackEntryCount < 1) {
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate inflates the layout, or it would not apply
        // to the views.
        setTheme(R.style.AppTheme)

        super.onCreate(savedInstanceState)
        AppLogger.d("onCreate, intent.action: ${intent.action}, intent.data: ${intent.data}")

        TV2Application.appComponent(this).inject(this)

        playerViewModel.playerState.observe(this) { AppLogger.d("on event: $it") }
        mainViewModel.viewState.observe(this) {
            AppLogger.w("onViewStateChanged, viewState: $it")
            // Popping up to and including the root graph clears all content from the back stack,
            // so Back cannot leave the kill switch screen.
            if (it.killSwitchActive) {
                val navController = findNavController(R.id.navHostFragment)
                navController.popBackStack(R.id.app_navigation_graph, true)
                navController.navigate(R.id.killswitchFragment)
            }
            // A missed remote config update shows the same dialog that the settings update event
            // shows below.
            if (it.missedRemoteConfigUpdate) {
                mainViewModel.onEvent(
                    MainEvent.ShowDialog(
                        this,
                        204,
                        ActionHandler(this)
                    )
                )
            }
        }
        // The settings screen's update button starts the store's update flow, as a missed update does.
        viewModels<SharedViewModel>().value.events.observe(this) {
            if (it.getContentIfNotHandled() == SharedEvent.UpdateApp) mainViewModel.onEvent(MainEvent.ShowDialog(this, 204, ActionHandler(this)))
        }
        mainViewModel.contentEvents.observe(this, { event -> event.getContentIfNotHandled()?.let { data ->
            when (data) {
                is ContentEvent.ShowEvent -> {
                    getCurrentContentFragment()
                        ?.show(data.message, data.style, data.action)
                }
            }
        }
        })

        val intent = intent
        // A notification's tap brings its URL as VIEW data: on a cold start it opens as a push "url"
        // does. A link that the graph holds the nav host has opened already.
        intent.data?.takeIf { intent.action == Intent.ACTION_VIEW && !getNavController().graph.hasDeepLink(it) }
            ?.let { intent.putExtra("url", it.toString()) }
        // An activity relaunched from recents gets back its old intent, so its "url" is skipped
        // there to avoid opening the same link again.
        if ((intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0 &&
            intent.hasRemoteUrl()
        ) {
            val remoteUrl = intent.extras?.getString("url")
            if (remoteUrl != null) {
                if (!remoteUrl.isBlank() && remoteUrl.contains("tv2no")) {
                    // The navigation is deferred until the lifecycle has reached CREATED, which is
                    // after onCreate returns.
                    lifecycleScope.launchWhenCreated {
                        navigateToDeepLink(Uri.parse(remoteUrl))
                    }
                } else {
                    val articleUrl = remoteUrl
                    mainViewModel.events.postValue(MainEvent.NotificationUrl(articleUrl))
                    // Resetting the graph with FrontPageFragmentArgs starts the front page with
                    // the article URL as its argument.
                    getNavController().setGraph(
                        R.navigation.app_nav_graph,
                        FrontPageFragmentArgs(articleUrl).toBundle()
                    )
                }
            }
        }

        // Volume levels pass through a 250 ms debounce on lifecycleScope before they reach the
        // player and analytics.
        volumeObserver = VolumeObserver(
            this, this, onVolumeChanged = debounce<Float>(250L, lifecycleScope) { levels ->
                playerViewModel.playerEvents.postValue(Event(PlayerEvent.VolumeChanged(levels)))
                // Toggles when the stored state no longer matches the volume. For example,
                // volumeOff false with the current volume at the minimum flips it to true and
                // sends VOLUME_OFF. Further changes that stay at the minimum send nothing.
                if (volumeOff != volumeObserver.currentVolume() <= volumeObserver.minVolume) {
                    volumeOff = !volumeOff
                    if (volumeOff) {
                        analytics.trackEvent(AnalyticsTracker.EventName.VOLUME_OFF)
                    } else {
                        analytics.trackEvent(
                            AnalyticsTracker.EventName.VOLUME_ON,
                            AnalyticsTracker.ParamName.VOLUME to levels
                        )
                    }
                }
            }
        )
    }

    /**
     * Unlike onCreate, there is no history or "tv2no" check here. An intent that has both a "url"
     * extra and VIEW data navigates once for each.
     */
    override fun onNewIntent(intent: Intent?) {
        AppLogger.w("onNewIntent, intent: $intent")
        super.onNewIntent(intent)
        intent?.let { internalIntent ->
            if (internalIntent.hasRemoteUrl()) {
                // hasRemoteUrl has already checked that "url" holds a String, so the non-null
                // assertion holds.
                navigateToDeepLink(internalIntent.extras?.getString("url")!!.toUri())
            }
            internalIntent.action
                ?.takeIf { it == Intent.ACTION_VIEW }
                ?.let { internalIntent.data }
                ?.let { uri -> navigateToDeepLink(uri) }
        }
    }

    override fun onResume() {
        super.onResume()

        // Sent on every return to the foreground, not only the first.
        mainViewModel.onEvent(MainEvent.Resumed)
    }

    /**
     * The cast throws if the navHostFragment container holds no NavHostFragment.
     */
    fun getNavController(): NavController = (supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController

    /**
     * The last child of the nav host is the destination on screen. This gives null when that child
     * is not a ContentFragment or there are no children.
     */
    fun getCurrentContentFragment(): ContentFragment<*, *, *>? =
        (supportFragmentManager.findFragmentById(R.id.navHostFragment)
            ?.childFragmentManager?.fragments
            ?.lastOrNull() as? Fragment) as? ContentFragment<*, *, *>

    private fun Intent.hasRemoteUrl(): Boolean =
        extras.hasRemoteUrl()

    /**
     * A "url" extra of any type other than String counts as absent.
     */
    private fun Bundle?.hasRemoteUrl(): Boolean =
        this?.containsKey("url") == true && this.get("url") is String

    private fun navigateToDeepLink(uri: Uri) {
        AppLogger.d("navigateToDeepLinkUrl, uri: $uri")
        val navController: NavController = getNavController()

        // Links that match a deep link in the graph are navigated to directly with the app's usual
        // nav options.
        if (navController.graph.hasDeepLink(uri)) {
            val builder = AppNavigator.navOptionsBuilder(this, null)
            val options = builder.build()
            navController.navigate(uri, options)
        } else {
            AppLogger.w("Not supported uri to navigate: $uri by deeplink. Pass it by sharedViewModel.")
            // The cast assumes the root graph starts with a nested graph, whose own start
            // destination is the screen the app opens on.
            val startDestinationId = ((navController.graph.findNode(navController.graph.startDestination) as NavGraph).startDestination)
            // Goes to the front page only when not already at that start screen, so a second front
            // page is not stacked. The URL is then posted for the front page to handle.
            if (navController.currentDestination == null || startDestinationId != navController.currentDestination?.id) {
                navController.navigate(R.id.frontPageFragment, null, null)
            }
            mainViewModel.events.postValue(MainEvent.DeepLinkUrl(uri.toString()))
        }
    }
}
