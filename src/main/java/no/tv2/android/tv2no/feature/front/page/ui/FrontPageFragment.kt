/*
 * Shows the site in one WebView, switching pages through a bottom navigation whose tabs, more-menu
 * entries and selected item come from FrontPageViewModel's state, while NavHostViewModel's state
 * goes to NavHostStateHandler. Tab picks and searches are dispatched as actions and come back
 * through render, which loads a URL only when it differs from shownUrl. Push and deep-link URLs
 * from the activity's MainViewModel are forwarded to NavHostViewModel. Each change of what is
 * shown goes through trackShownTab, which reports a screen to analytics only when the kind of page
 * changes.
 */
package no.tv2.android.tv2no.feature.front.page.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import app.analytics.AnalyticsTracker
import app.frontpage.AfterPageLoadingFinishedReference
import app.frontpage.FrontPageAction
import app.frontpage.FrontPageFragmentArgs
import app.frontpage.FrontPageState
import app.frontpage.FrontPageTab
import app.frontpage.FrontPageViewModel
import app.frontpage.FullScreenRequestReference
import app.frontpage.GeolocationPermissionHandler
import app.frontpage.NavHostStateHandler
import app.frontpage.RetryLoadHandler
import app.frontpage.SearchMenuCollapseListener
import app.frontpage.SearchQueryListener
import app.frontpage.TabSelectedHandler
import app.frontpage.VideoWebPageResetHandler
import app.frontpage.VideoWebPageShowingReference
import app.submenu.SubmenuAdapter
import app.view.onClick
import app.webview.FullScreenChromeClient
import app.webview.UrlWebViewClient
import app.webview.WebAppBridge
import base.BaseFragment
import component.AppComponent
import connectivity.ConnectivityProvider
import navhost.FetchDataAction
import navhost.NavHostViewModel
import navhost.NavHostViewState
import no.tv2.android.tv2no.R
import no.tv2.android.tv2no.app.TV2Application
import no.tv2.android.tv2no.app.ui.NavHostActivity
import no.tv2.android.tv2no.feature.front.page.ui.databinding.FragmentFrontPageBinding
import oa.MainEvent
import oa.ViewModelFactory
import presentation.UiEvent
import webbrowser.WebBrowserDialogFragment
import no.tv2.android.tv2no.app.model.MenuItem as PageItem

/**
 * The start screen: the site's sections in a WebView under a bottom navigation filled from the
 * remote config's menu, with search, settings and the more menu in the toolbar. URLs from pushes
 * and links that are no screen of the app open over it in the modal browser.
 */
class FrontPageFragment : BaseFragment<NavHostViewModel, FragmentFrontPageBinding, NavHostViewState>() {

    /**
     * Fragment-scoped, unlike the activity-scoped NavHostViewModel from createViewModel; it holds
     * the menu, selected tab, URL and onboarding flag that render draws.
     */
    lateinit var frontPageViewModel: FrontPageViewModel
    lateinit var connectivityProvider: ConnectivityProvider

    /**
     * Kept across view recreation and reapplied to moreMenu in onViewCreated; while true,
     * trackShownTab reports the more menu ahead of any other page.
     */
    var isMoreMenuVisible = false
    /**
     * Set by every loadUrl call; render passes an empty query, so a page loaded from the state
     * ends search tracking.
     */
    var searchQuery = ""
    /** The page shown is a search or more-menu page: selecting its tab again brings the tab back. */
    var suppressTabSelection = false
    /**
     * Null on bottom-navigation pages, which loadTab restores; manageToolbarState shows it as the
     * title when set.
     */
    var currentPageTitle: String? = null
    var initialLoad = true
    /**
     * Origin handed to the geolocation callback when permissionLauncher returns; the launcher does
     * nothing while it is null.
     */
    var pendingUrl: String? = null
    var geolocationCallback: GeolocationPermissions.Callback? = null

    /** Answers the page's pending location request with the user's choice. */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        pendingUrl?.let { origin -> geolocationCallback?.invoke(origin, granted, false) }
    }

    /** A page of the bottom navigation, not one picked in the more menu. */
    val isMainPage: Boolean
        get() = currentPageTitle == null

    /**
     * Taken from the application in onCreate and used for the view model factory, the web view's
     * bridge and its client.
     */
    private lateinit var component: AppComponent
    private val submenuAdapter = SubmenuAdapter(TabSelectedHandler(this))
    /**
     * The menu last drawn; render rebuilds the bottom navigation and more menu only when the
     * state's list differs from it.
     */
    private var menuItems = emptyList<PageItem>()
    /**
     * URL last loaded from the state, so an unchanged state does not reload the page.
     */
    private var shownUrl: String? = null
    /**
     * Not reset in onDestroyView, so the onboarding dialog opens at most once per fragment
     * instance even if the view is recreated.
     */
    private var onboardingShown = false
    private var videoPageShowing = false
    /**
     * Starts as WebView, so the first plain page load tracks nothing new; trackShownTab reports
     * only when this changes.
     */
    private var shownTab = FrontPageTab.WebView

    /** The view shown, tracked on each start and whenever the user moves to another. */
    override val screenType get() = shownTab.pageType

    /**
     * The component, factory and tracker are assigned before super.onCreate so they are set when
     * BaseFragment's onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        component = TV2Application.component(requireContext())
        viewModelFactory = ViewModelFactory(component)
        analyticsTracker = component.analyticsTracker()
        connectivityProvider = component.connectivityProvider()
        super.onCreate(savedInstanceState)
        frontPageViewModel = ViewModelProvider(this, viewModelFactory)[FrontPageViewModel::class.java]
        // Only on first creation; a restored fragment does not dispatch the initial fetch and the
        // notification URL again.
        if (savedInstanceState == null) {
            viewModel.dispatch(FetchDataAction.InitData)
            // With no arguments an empty bundle is read instead.
            val args = FrontPageFragmentArgs.fromBundle(arguments ?: Bundle())
            frontPageViewModel.dispatch(FrontPageAction.Initialization(args.notificationArticleUrl))
        }
    }

    /**
     * Activity-scoped, so every fragment of the activity that asks this way gets the same
     * instance.
     */
    override fun createViewModel(): NavHostViewModel =
        ViewModelProvider(requireActivity(), viewModelFactory)[NavHostViewModel::class.java]

    override fun createBinding(inflater: LayoutInflater, group: ViewGroup?) = FragmentFrontPageBinding.inflate(inflater, group)

    override fun showLoading(show: Boolean) {
        binding.progressBar.isVisible = show
    }

    override fun afterViewStateChanged(viewState: NavHostViewState) = NavHostStateHandler(this)(viewState)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {
            toolbar.inflateMenu(R.menu.front_page)
            toolbar.setOnMenuItemClickListener(::onToolbarItemClicked)
            // Expanding and collapsing the search field, and each query, go to listeners that call
            // back into this fragment.
            toolbar.menu.findItem(R.id.action_search).run {
                setOnActionExpandListener(SearchMenuCollapseListener(this@FrontPageFragment))
                (actionView as SearchView).setOnQueryTextListener(SearchQueryListener(this@FrontPageFragment))
            }
            // Returning true from loadTab lets the bottom navigation mark the item as selected.
            bottomNavigationView.setOnItemSelectedListener { item -> loadTab(item) }
            // Reselecting normally does nothing; while a search or more-menu page is shown,
            // clearing shownUrl makes render load the tab's URL even if the state's URL has not
            // changed.
            bottomNavigationView.setOnItemReselectedListener { item ->
                if (suppressTabSelection) {
                    shownUrl = null
                    loadTab(item)
                }
            }
            moreMenu.adapter = submenuAdapter
            moreMenu.isVisible = isMoreMenuVisible
            // Pull to refresh reloads whatever page the web view shows.
            swipeRefreshLayout.setOnRefreshListener { webView.reload() }
            noInternetLayout.btnTryAgain.onClick(RetryLoadHandler(this@FrontPageFragment))

            // JavaScript is needed for the page to call the bridge added below.
            webView.settings.javaScriptEnabled = true
            val bridge = WebAppBridge(requireContext(), component.json)
            bridge.fullScreenListener = FullScreenRequestReference(this@FrontPageFragment)
            // The page reaches the bridge as the global object Android.
            webView.addJavascriptInterface(bridge, "Android")
            // Handles full-screen video and passes the page's location requests to
            // GeolocationPermissionHandler.
            webView.webChromeClient = FullScreenChromeClient(requireActivity(), GeolocationPermissionHandler(this@FrontPageFragment))
            // Its video check records whether a video page is showing and re-tracks the screen, so
            // analytics follows moves into and out of video pages.
            webView.webViewClient = UrlWebViewClient(
                context = requireActivity(),
                progressBar = progressBar,
                analytics = analyticsTracker,
                remoteConfig = component.settingsStore(),
                pageLoadTracker = component.playbackListener(),
                performanceRepository = component.performanceRepository(),
                onPageFinishedCallback = AfterPageLoadingFinishedReference(this@FrontPageFragment),
                onVisitedHistoryCallback = VideoWebPageResetHandler(this@FrontPageFragment),
                videoCheckCallback = { showing ->
                    VideoWebPageShowingReference(this@FrontPageFragment)(showing)
                    videoPageShowing = showing
                    trackShownTab()
                }
            )
        }
        // Bound to the view's lifecycle, so a destroyed view stops receiving states and a new one
        // gets the latest.
        frontPageViewModel.viewState.observe(viewLifecycleOwner, ::render)
        frontPageViewModel.events.observe(viewLifecycleOwner) { event ->
            when (val message = event.getContentIfNotHandled()) {
                is UiEvent.Snackbar -> show(message.messageId, message.messageReaction, null)
                null -> Unit
            }
        }
        // The activity must be a NavHostActivity; its MainViewModel carries push and deep-link
        // URLs.
        val mainEvents = (requireActivity() as NavHostActivity).mainViewModel.events
        // Both kinds of URL go to NavHostViewModel as SetUrl; any other event, including the null
        // set below, returns early and is left as it is.
        mainEvents.observe(viewLifecycleOwner) { event ->
            when (event) {
                is MainEvent.NotificationUrl -> viewModel.dispatch(FetchDataAction.SetUrl(event.url))
                is MainEvent.DeepLinkUrl -> viewModel.dispatch(FetchDataAction.SetUrl(event.url))
                else -> return@observe
            }
            // Handled once: a later screen of this kind does not open it again.
            mainEvents.value = null
        }
    }

    override fun onDestroyView() {
        // The next view gets its menu, selected tab and page from the state again.
        menuItems = emptyList()
        shownUrl = null
        super.onDestroyView()
    }

    /**
     * Going to a tab ends any search or more-menu page, records the selection, then asks for the
     * tab's page.
     */
    private fun loadTab(item: MenuItem): Boolean {
        suppressTabSelection = false
        currentPageTitle = null
        frontPageViewModel.dispatch(FrontPageAction.SaveSelectedMenuItem(item.itemId))
        frontPageViewModel.dispatch(FrontPageAction.LoadPage(item.itemId))
        return true
    }

    /**
     * Returns true for every item, so the click counts as handled even for ids not listed.
     */
    private fun onToolbarItemClicked(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_more -> toggleMoreMenu()
            R.id.action_settings -> navigate(R.id.action_frontPageFragment_to_settingsFragment)
        }
        return true
    }

    /**
     * Each part of the state is applied only when it differs from what this view already shows.
     */
    private fun render(state: FrontPageState) {
        if (state.menuItems != menuItems) {
            menuItems = state.menuItems
            binding.bottomNavigationView.menu.run {
                clear()
                // BottomNavigationView throws when given more than maxItemCount items, so with
                // seven items and a maximum of five only the first five become tabs; each tab's id
                // is the item's id, which loadTab and manageToolbarState rely on.
                menuItems.take(binding.bottomNavigationView.maxItemCount).forEach { add(Menu.NONE, it.id, Menu.NONE, it.title) }
            }
            // The more menu lists the submenu of the first item that has one.
            submenuAdapter.items = menuItems.firstOrNull { it.subItems?.isNotEmpty() == true }?.subItems.orEmpty()
            // The whole list is replaced, so the adapter is told everything changed.
            submenuAdapter.notifyDataSetChanged()
        }
        state.selectedMenuItemId?.let { binding.bottomNavigationView.menu.findItem(it)?.isChecked = true }
        // An empty URL is never loaded; the empty query ends any search tracking.
        if (state.url.isNotEmpty() && state.url != shownUrl) {
            shownUrl = state.url
            loadUrl(state.url, "")
        }
        // Each choice is sent to the view model as EnablePushNotification with true or false.
        if (state.shouldShowOnboardingPush && !onboardingShown) {
            onboardingShown = true
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.front_page_push_onboarding_title)
                .setMessage(R.string.front_page_push_onboarding_message)
                .setPositiveButton(R.string.front_page_push_onboarding_yes) { _, _ ->
                    frontPageViewModel.dispatch(FrontPageAction.EnablePushNotification(true))
                }
                .setNegativeButton(R.string.front_page_push_onboarding_no) { _, _ ->
                    frontPageViewModel.dispatch(FrontPageAction.EnablePushNotification(false))
                }
                .show()
        }
    }

    /**
     * Search passes its query here; trackShownTab then sees it.
     */
    fun loadUrl(urlString: String, searchQuery: String) {
        this.searchQuery = searchQuery
        binding.webView.loadUrl(urlString)
        trackShownTab()
    }

    fun toggleMoreMenu() {
        isMoreMenuVisible = !isMoreMenuVisible
        binding.moreMenu.isVisible = isMoreMenuVisible
        trackShownTab()
    }

    /**
     * Order decides: with the more menu open over a video page the more menu is reported, and a
     * video page wins over a search.
     */
    private fun trackShownTab() {
        val tab = when {
            isMoreMenuVisible -> FrontPageTab.MoreMenu
            videoPageShowing -> FrontPageTab.VideoNyheter
            searchQuery.isNotEmpty() -> FrontPageTab.SearchResults
            else -> FrontPageTab.WebView
        }
        // Tracking only on change keeps repeated loads of the same kind of page from counting as
        // new screens.
        if (tab != shownTab) {
            shownTab = tab
            analyticsTracker.trackScreen(requireActivity(), tab.pageType, javaClass)
        }
    }

    /** The toolbar names the page shown: a more-menu page by its title, else the selected tab. */
    fun manageToolbarState() {
        // With neither a page title nor a menu item matching the selected tab, the title becomes
        // null.
        binding.toolbar.title = currentPageTitle
            ?: menuItems.firstOrNull { it.id == binding.bottomNavigationView.selectedItemId }?.title
    }

    fun collapseSearch() {
        binding.toolbar.menu.findItem(R.id.action_search).collapseActionView()
    }

    /** Opens the URL over this screen in the modal browser. */
    fun openUrlInDialog(url: String) {
        // Shown through the child fragment manager, so the dialog belongs to this fragment.
        val dialog = WebBrowserDialogFragment()
        dialog.arguments = bundleOf(WebBrowserDialogFragment.KEY_URL to url)
        dialog.show(childFragmentManager, null)
    }
}
