/*
 * Exercises NavHostActivity end to end under Robolectric, with the update store reporting no
 * update. Each test launches the activity and drives the front page's views, WebView client,
 * chrome client and JavaScript bridge through their shadows. It then checks what was loaded, which
 * intents started, what Firebase Analytics recorded, and which preferences and topics changed.
 * Helpers find the front page as the nav host's primary fragment and read URLs from its WebView or
 * from the newest dialog browser. idle drains the main thread, with a delay where the code
 * throttles or debounces.
 */
package no.tv2.android.tv2no.app.ui

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment
import app.frontpage.FrontPageAction
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import no.tv2.android.tv2no.R
import no.tv2.android.tv2no.app.TV2Application
import no.tv2.android.tv2no.feature.front.page.ui.FrontPageFragment
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NavHostActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The FakeAppUpdateManager that the app's update handler asks, so tests can set what the store
     * offers before a launch.
     */
    private val store = TV2Application.component(app).createUpdateHandler().appUpdateManager as FakeAppUpdateManager

    @Before
    fun noUpdate() = store.run { setUpdateNotAvailable(); userRejectsUpdate() }

    /**
     * Advances the main looper clock by ms and runs what falls due. The debounced and delayed
     * handlers below depend on this.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Names of all analytics events logged so far, in order. The list grows through a test, so
     * checks filter it or take the last entry.
     */
    private fun events() = FirebaseAnalytics.getInstance(app).events.map { it.getString("event_name") }

    /**
     * Screen names from screen_view events only, in the order they were reported.
     */
    private fun screens() = FirebaseAnalytics.getInstance(app).events.filter { it.getString("event_name") == "screen_view" }.map { it.getString("screen_name") }

    /**
     * Builds, sets up and idles a new activity from the intent, by default an explicit intent with
     * no extras.
     */
    fun launch(intent: Intent = Intent(app, NavHostActivity::class.java)) = start(intent).get()

    private fun start(intent: Intent) = Robolectric.buildActivity(NavHostActivity::class.java, intent).setup().also { idle() }

    /**
     * The front page is the nav host's primary navigation fragment, and the cast fails if another
     * destination is primary.
     */
    private fun NavHostActivity.page() =
        (supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment as FrontPageFragment

    private fun NavHostActivity.loaded() = shadowOf(page().binding.webView).lastLoadedUrl

    /**
     * URL last loaded by the newest dialog fragment's WebView on the front page, or null when no
     * dialog is open.
     */
    private fun NavHostActivity.dialogUrl() =
        page().childFragmentManager.fragments.filterIsInstance<DialogFragment>().lastOrNull()
            ?.let { shadowOf(it.requireDialog().findViewById<android.webkit.WebView>(R.id.webView)).lastLoadedUrl }

    @Test
    fun launchShowsTheConfiguredMenuAndLoadsItsFirstPage() {
        val activity = launch()
        val menu = activity.page().binding.bottomNavigationView.menu
        // The titles come from the default menu configuration, and the first entry's page is
        // loaded on launch.
        assertEquals(listOf("Nyheter", "Sporten", "Underholdning", "Video", "Mer"), (0 until menu.size()).map { "${menu.getItem(it).title}" })
        assertEquals("https://www.example.org/", activity.loaded())
    }

    @Test
    fun tabsAndMoreMenuPagesLoad() {
        val activity = launch()
        val page = activity.page()
        // Selecting item id 2 loads that tab's page, /sport.
        page.binding.bottomNavigationView.selectedItemId = 2
        assertEquals("https://www.example.org/sport", activity.loaded())
        page.binding.toolbar.menu.performIdentifierAction(R.id.action_more, 0)
        // Waits 100 ms so the delayed opening of the more menu has run before its buttons are
        // read.
        idle(100)
        val more = page.binding.moreMenu
        assertEquals(listOf("Været", "Kontakt"), (0 until more.childCount).map { "${(more.getChildAt(it) as android.widget.Button).text}" })
        // Opening a more-menu page logs ui_action_open_tab but keeps tab 2 selected, as the
        // asserts below show.
        more.getChildAt(0).performClick()
        idle()
        assertEquals("https://www.example.org/vaer", activity.loaded())
        assertEquals("ui_action_open_tab", events().last())
        assertEquals(2, page.binding.bottomNavigationView.selectedItemId)
        // Marks the /vaer load as finished, as a real WebView would, before settings is opened.
        shadowOf(page.binding.webView).webViewClient.onPageFinished(page.binding.webView, "https://www.example.org/vaer")
        // Settings and back: the same menu, tab and page.
        page.binding.toolbar.menu.performIdentifierAction(R.id.action_settings, 0)
        idle()
        // The front page shown again after leaving settings must have the same five items, tab 2
        // and the /vaer page.
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
        val back = activity.page().binding.bottomNavigationView
        assertEquals(listOf(5, 2, "https://www.example.org/vaer"), listOf(back.menu.size(), back.selectedItemId, activity.loaded()))
        // Each return to the front page reports Frontpage again, and the more menu is reported as
        // a section screen.
        assertEquals(listOf("Frontpage", "Section - More", "Frontpage", "Settings", "Frontpage"), screens())
    }

    @Test
    fun searchLoadsTheConfiguredSearchUrl() {
        val activity = launch()
        // Expanding the search item makes its action view a SearchView. Submitting a query loads
        // the search template with the query percent-encoded as UTF-8, so vær becomes v%C3%A6r.
        val search = activity.page().binding.toolbar.menu.findItem(R.id.action_search).also { it.expandActionView() }.actionView as SearchView
        search.setQuery("vær", true)
        assertEquals("https://www.example.org/sok?q=v%C3%A6r", activity.loaded())
        // A new search_url activated in Remote Config takes effect on the next query without a
        // relaunch. This template gets the query appended after q=.
        FirebaseRemoteConfig.getInstance().activate(mapOf("search_url" to "https://www.example.org/s?q="))
        search.setQuery("tog", true)
        assertEquals("https://www.example.org/s?q=tog", activity.loaded())
        assertEquals(listOf("search_search_performed", "search_search_performed"), events().filter { it!!.startsWith("search") })
        // Both searches log an event, but the result page is reported as a screen only once.
        assertEquals(listOf("Frontpage", "Search - Result Page"), screens())
    }

    @Test
    fun offlineShowsTheNoInternetLayoutAndTryAgainReloads() {
        val activity = launch()
        val binding = activity.page().binding
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // Capabilities with the internet and validated flags stand for a working connection. Under
        // them a finished page leaves the WebView visible.
        val online = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        shadowOf(binding.webView).webViewClient.onPageFinished(binding.webView, "https://www.example.org/")
        assertEquals(View.VISIBLE, binding.webView.visibility)
        // Clearing the capabilities makes the device look offline. The next finished page then
        // shows the no-internet layout, hides the WebView and stops the refresh spinner.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, null)
        binding.swipeRefreshLayout.isRefreshing = true
        shadowOf(binding.webView).webViewClient.onPageFinished(binding.webView, "https://www.example.org/")
        assertEquals(listOf(View.VISIBLE, View.GONE, false), listOf(binding.noInternetLayout.root.visibility, binding.webView.visibility, binding.swipeRefreshLayout.isRefreshing))
        // Try again reloads the WebView once and hides the no-internet layout again.
        binding.noInternetLayout.btnTryAgain.performClick()
        assertEquals(1, shadowOf(binding.webView).reloadInvocations)
        assertEquals(View.GONE, binding.noInternetLayout.root.visibility)
    }

    @Test
    fun linksOpenTheirAppsOrLoadInside() {
        val activity = launch()
        val web = activity.page().binding.webView
        val client = shadowOf(web).webViewClient
        // A false answer lets the WebView load the link itself, as it does for the site's own
        // pages below.
        fun open(url: String) = client.shouldOverrideUrlLoading(web, url)
        // tel links start a dial intent.
        open("tel:12345678")
        assertEquals(Intent.ACTION_DIAL, shadowOf(activity).nextStartedActivity.action)
        // The relative link with r=refresh reloads the current page rather than navigating.
        open("?r=refresh")
        assertEquals(1, shadowOf(web).reloadInvocations)
        assertEquals(false, open("https://www.example.org/direkte"))
        // A link on the play host starts an activity for the site's /app page and logs
        // referral_app_link.
        open("https://play.example.org/serie/1")
        assertEquals("https://www.example.org/app", shadowOf(activity).nextStartedActivity.dataString)
        // Links to other hosts go out as a browsable VIEW intent.
        open("https://external.example.org/a")
        val external = shadowOf(activity).nextStartedActivity
        assertEquals(listOf("https://external.example.org/a", setOf(Intent.CATEGORY_BROWSABLE)), listOf(external.dataString, external.categories))
        // A site link the app keeps gets the mode and app parameters added. Because the link
        // already has a query, they join with &.
        open("https://www.example.org/a?b=c")
        assertEquals("https://www.example.org/a?b=c&mode=app&app=tv2no", activity.loaded())
        // An HTTP error response for the page logs loading_error.
        client.onReceivedHttpError(web, null, android.webkit.WebResourceResponse(null, null, 404, "Not Found", null, null))
        assertEquals(listOf("referral_app_link", "loading_error"), events().filter { it == "referral_app_link" || it == "loading_error" })
        // Visiting a video-front URL hides the toolbar and bottom navigation and reports the
        // Videonews section screen.
        client.doUpdateVisitedHistory(web, "https://www.example.org/video-front?id=12", false)
        assertEquals(View.GONE, activity.page().binding.toolbar.visibility)
        assertEquals(View.GONE, activity.page().binding.bottomNavigationView.visibility)
        assertEquals("Section - Videonews", screens().last())
    }

    @Test
    fun linksWithoutAnAppShowTheMessageAndHandOverLinksGoToTheInstalledApp() {
        val activity = launch()
        val web = activity.page().binding.webView
        val client = shadowOf(web).webViewClient
        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent
        // nothing resolves. The mailto link then shows the no-activity message in a snackbar.
        shadowOf(app).checkActivities(true)
        client.shouldOverrideUrlLoading(web, "mailto:tips@example.org")
        idle()
        val snackbar = activity.findViewById<android.widget.TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals(app.getString(R.string.no_activity_to_handle_intent_message), "${snackbar!!.text}")
        shadowOf(app).checkActivities(false)
        // The hand-over intent names the package and the play link. Installing the package and
        // registering a resolve info for that exact intent lets it resolve.
        val sumo = Intent().setPackage("no.tv2.sumo").setData(Uri.parse("https://play.example.org/film/2"))
        shadowOf(app.packageManager).installPackage(android.content.pm.PackageInfo().apply {
            packageName = "no.tv2.sumo"
            applicationInfo = android.content.pm.ApplicationInfo().apply { packageName = "no.tv2.sumo" }
        })
        shadowOf(app.packageManager).addResolveInfoForIntent(sumo, android.content.pm.ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply { packageName = "no.tv2.sumo"; name = "Main" }
        })
        client.shouldOverrideUrlLoading(web, "https://play.example.org/film/2")
        // The play link now starts in that package instead of opening the /app page as in the
        // previous test.
        assertEquals("no.tv2.sumo", shadowOf(activity).nextStartedActivity.`package`)
    }

    @Test
    fun theBridgeTheChromeClientAndTheLocationPrompt() {
        val activity = launch()
        val web = activity.page().binding.webView
        // The page's JavaScript reaches the bridge under the name Android, and getAppStyle returns
        // the title colours as a JSON string.
        val bridge = shadowOf(web).getJavascriptInterface("Android") as app.webview.WebAppBridge
        assertEquals("""{"titleBgColor":"#000000","titleTextColor":"#FFFFFF","seenTitleBgColor":"#D8D8D8","seenTitleTextColor":"#000000"}""", bridge.getAppStyle())
        bridge.onFullScreenChange(true)
        assert(org.robolectric.shadows.ShadowLog.getLogs().any { it.msg.contains("onFullScreenRequest, fullscreen: true") })
        val chrome = shadowOf(web).webChromeClient
        val video = View(activity)
        var hidden = false
        // The custom view is attached to the window's decor view. Hiding it detaches the view and
        // calls the callback passed in.
        chrome.onShowCustomView(video) { hidden = true }
        assertEquals(activity.window.decorView, video.parent)
        chrome.onHideCustomView()
        assertEquals(listOf(null, true), listOf(video.parent, hidden))
        val answers = mutableListOf<Boolean>()
        val callback = android.webkit.GeolocationPermissions.Callback { _, allow, _ -> answers += allow }
        // Without the location permission, the prompt requests it, and denial answers the callback
        // with false. Once the permission is granted, the second prompt answers true.
        chrome.onGeolocationPermissionsShowPrompt("https://www.example.org", callback)
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(android.content.pm.PackageManager.PERMISSION_DENIED))
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        chrome.onGeolocationPermissionsShowPrompt("https://www.example.org", callback)
        assertEquals(listOf(false, true), answers)
    }

    /**
     * Launches, presses the given button on the newest dialog (the push prompt), and drains the
     * main thread.
     */
    private fun answerPushPrompt(button: Int): NavHostActivity {
        val activity = launch()
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(button).performClick()
        idle()
        return activity
    }

    private fun NavHostActivity.snackbarText() = "${findViewById<android.widget.TextView>(com.google.android.material.R.id.snackbar_text)?.text}"

    @Test
    fun acceptingPushSubscribesTheConfiguredTopicsOnce() {
        // The singleton's topic set is cleared first so topics from earlier tests cannot show up.
        // The reference is kept for the check below.
        val topics = com.google.firebase.messaging.FirebaseMessaging.getInstance().topics.apply { clear() }
        val activity = answerPushPrompt(android.content.DialogInterface.BUTTON_POSITIVE)
        assertEquals(setOf("nyheter", "sport"), topics)
        val prefs = TV2Application.component(app).tvPreferences
        // The accepted topics are saved as JSON, each marked active.
        assertEquals("""[{"name":"nyheter","active":true},{"name":"sport","active":true}]""", prefs.pushNotificationSettings)
        assertEquals(app.getString(R.string.settings_push_notifications_alert_title_enabled), activity.snackbarText())
        org.robolectric.shadows.ShadowDialog.reset()
        // The prompt is recorded as done, so a second launch shows no dialog.
        launch()
        assertEquals(null, org.robolectric.shadows.ShadowDialog.getLatestDialog())
    }

    @Test
    fun decliningPushOnlyMarksItDone() {
        val topics = com.google.firebase.messaging.FirebaseMessaging.getInstance().topics.apply { clear() }
        val activity = answerPushPrompt(android.content.DialogInterface.BUTTON_NEGATIVE)
        assertEquals(emptySet<String>(), topics)
        // Declining subscribes to nothing, yet still sets onboardingPushCompleted.
        assertEquals(true, TV2Application.component(app).tvPreferences.onboardingPushCompleted)
        assertEquals(app.getString(R.string.settings_push_notifications_alert_title_disabled), activity.snackbarText())
    }

    @Test
    fun pushUrlsAndLinksNavigate() {
        // A url extra under the sport section selects tab 2 and loads the section's root page. The
        // article itself opens in the dialog browser.
        val sport = launch(Intent(app, NavHostActivity::class.java).putExtra("url", "https://www.example.org/sport/artikkel"))
        assertEquals(2, sport.page().binding.bottomNavigationView.selectedItemId)
        assertEquals("https://www.example.org/sport", sport.loaded())
        assertEquals("https://www.example.org/sport/artikkel", sport.dialogUrl())
        // Entertainment URLs select tab 3 the same way.
        val fun_ = launch(Intent(app, NavHostActivity::class.java).putExtra("url", "https://www.example.org/underholdning/a"))
        assertEquals(3, fun_.page().binding.bottomNavigationView.selectedItemId)
        // A URL on another host still opens in the dialog browser.
        val controller = start(Intent(app, NavHostActivity::class.java).putExtra("url", "https://tv2no.example.org/live"))
        val linked = controller.get()
        assertEquals("https://tv2no.example.org/live", linked.dialogUrl())
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("tv2no://frontpage")))
        idle()
        assertEquals(2, linked.getNavController().backStack.count { it.destination.id == R.id.frontPageFragment })
    }

    @Test
    fun volumeChangesReachThePlayerAndFlipsAreTracked() {
        val activity = launch()
        val audio = app.getSystemService(android.media.AudioManager::class.java)!!
        val player = androidx.lifecycle.ViewModelProvider(activity, activity.viewModelFactory)[ga.PlayerViewModel::class.java]
        // Sets the music stream level, announces the settings change, then waits 249 ms, one short
        // of when the debounced volume report is due.
        fun volume(level: Int) {
            audio.setStreamVolume(android.media.AudioManager.STREAM_MUSIC, level, 0)
            app.contentResolver.notifyChange(android.provider.Settings.System.CONTENT_URI, null)
            idle(249)
        }
        volume(3)
        // Nothing has arrived at 249 ms, and one more millisecond releases the report, so the
        // delay is 250 ms. Level 3 is reported as 0.2.
        assertEquals(null, player.playerEvents.value)
        idle(1)
        assertEquals(ga.PlayerEvent.VolumeChanged(0.2f), player.playerEvents.value?.getContentIfNotHandled())
        // Starting from 3, the levels go 3→0 (volume_off), 0→0 (no change), 0→5 (volume_on) and
        // 5→6 (still on), so only the two flips are tracked.
        for (level in listOf(0, 0, 5, 6)) {
            volume(level)
            idle(1)
        }
        assertEquals(listOf("volume_off", "volume_on"), events().filter { it!!.startsWith("volume") })
    }

    @Test
    fun aConfigChangeReloadsTheMenuAndAMissedUpdateShowsItsDialog() {
        val activity = launch()
        // Activating a new menu config rebuilds the bottom navigation once the main thread runs.
        FirebaseRemoteConfig.getInstance().activate(mapOf("menu" to """[{"id":7,"title":"Nytt","icon":"x","url":"https://www.example.org/nytt","sub_items":[{"id":71,"title":"A","url":"https://www.example.org/a"}]},
            {"id":8,"title":"Mer","icon":"more","sub_items":[{"id":81,"title":"B","url":"https://www.example.org/b"}]}]"""))
        idle()
        assertEquals("Nytt", "${activity.page().binding.bottomNavigationView.menu.getItem(0).title}")
        // A submenu entry of a later menu item loads too.
        activity.page().frontPageViewModel.dispatch(FrontPageAction.LoadSubmenuPage(81))
        idle()
        assertEquals("https://www.example.org/b", activity.loaded())
        // The update becomes available only after this launch's check, so no flow shows until the
        // next launch asks the store again.
        store.setUpdateAvailable(2)
        assertEquals(false, store.isImmediateFlowVisible)
        launch()
        assertEquals(true, store.isImmediateFlowVisible)
    }
}
