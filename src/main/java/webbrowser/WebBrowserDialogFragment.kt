/*
 * Shows a URL, passed in the arguments under KEY_URL, in a WebView inside a bottom sheet, with a
 * close button and a no-internet layout. Dependencies come from the application component in
 * onAttach. onCreateDialog installs the show listener, onCreateView binds the layout, and
 * onViewCreated wires the WebView and buttons before loading the URL. The connectivity listener is
 * registered only between onStart and onStop. Page-finished and connectivity events both switch
 * the no-internet layout, and onDestroyView clears callbacks before dropping the binding.
 */
package webbrowser

import app.analytics.AnalyticsTracker
import app.analytics.AnalyticsTracker.EventName
import app.analytics.AnalyticsTracker.ParamName
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import clicks.onClick
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import connectivity.ConnectivityProvider
import connectivity.ConnectivityProvider.ConnectivityStateListener
import databinding.WebBrowserBinding
import drawables.ProgressDrawableHelper
import extensions.clear
import app.frontpage.KeyEventListener
import app.logging.AppLogger
import network.isDisconnected
import no.tv2.android.tv2no.app.TV2Application
import no.tv2.android.tv2no.feature_front_page.R
import performance.PerformanceRepository
import playback.PlaybackListener
import app.settings.SettingsStore
import app.webview.FullScreenChromeClient
import app.webview.UrlWebViewClient
import webview.configure

class WebBrowserDialogFragment : BottomSheetDialogFragment(), ConnectivityStateListener {
    private lateinit var remoteConfig: SettingsStore
    /**
     * Non-null only from onCreateView to onDestroyView; every binding!! in this class relies on
     * being called within that window.
     */
    private var binding: WebBrowserBinding? = null
    /**
     * Kept so onDestroyView can detach its callbacks from this fragment.
     */
    private var webViewClient: UrlWebViewClient? = null
    /**
     * Public because BottomSheetShowListener tracks through it.
     */
    lateinit var analytics: AnalyticsTracker
    private lateinit var playbackListener: PlaybackListener
    lateinit var connectivityProvider: ConnectivityProvider
    private lateinit var performanceRepository: PerformanceRepository

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(
            R.layout.dialog_fragment_web_browser,
            container,
            false
        )
        binding = WebBrowserBinding.bind(view)
        return view
    }

    override fun onDestroyView() {
        dialog?.setOnShowListener(null)
        // The page-finished callback calls afterPageLoadingFinished, which reads binding!!, so it
        // is removed before the binding is nulled below.
        webViewClient?.apply {
            onVisitedHistoryCallback = null
            onPageFinishedCallback = null
        }
        webViewClient = null
        binding!!.webBrowserBtnClose.clear()
        binding!!.noInternetLayout.btnTryAgain.clear()
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Pairing with onStop keeps connectivity callbacks, which use binding!!, inside the period
        // when the view exists.
        connectivityProvider.addListener(this)
    }

    override fun onStop() {
        super.onStop()
        connectivityProvider.removeListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Records a Skip click on the poster before closing the sheet.
        binding!!.webBrowserBtnClose.onClick {
            analytics.trackEvent(
                event = EventName.POSTER_CLICK,
                Pair(ParamName.POSTER_NAME, "ModalWebBrowser"),
                Pair(ParamName.BUTTON_CLICKED, "Skip")
            )
            dismiss()
        }

        binding!!.webView.run {
            settings.configure()
            // Geolocation requests from pages go to NoOpGeolocationPrompt and are never answered.
            webChromeClient = FullScreenChromeClient(requireActivity(), NoOpGeolocationPrompt)
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
            // Each finished page load runs afterPageLoadingFinished to choose between the WebView
            // and the no-internet layout.
            val client = UrlWebViewClient(
                context = requireContext(),
                progressBar = binding!!.webBrowserProgressBar,
                analytics = analytics,
                remoteConfig = remoteConfig,
                pageLoadTracker = playbackListener,
                performanceRepository = performanceRepository,
                onPageFinishedCallback = this@WebBrowserDialogFragment::afterPageLoadingFinished,
                null,
                null
            )
            // Inside run this assigns the WebView's own client; the next line stores the same
            // client in the fragment's field.
            webViewClient = client
            this@WebBrowserDialogFragment.webViewClient = client
            setOnKeyListener(KeyEventListener(this@WebBrowserDialogFragment, 1))
        }

        (binding!!.noInternetLayout.image.drawable as? pl.droidsonroids.gif.GifDrawable)?.let {
            // Sizes the progress transform to half the GIF's intrinsic width, e.g. a 120 px wide
            // GIF gives 60f.
            val drawableSize = (it.intrinsicWidth / 2f)
            val transform = ProgressDrawableHelper(drawableSize)
            it.transform = transform
            transform.attach(it.bounds)
            // Rewinds the animation to its first frame.
            it.seekTo(0)
        }

        binding!!.noInternetLayout.btnTryAgain.onClick {
            // If still offline when the reload finishes, afterPageLoadingFinished shows the layout
            // again.
            binding!!.webView.reload()
            binding!!.noInternetLayout.root.visibility = View.GONE
        }

        // Without a URL argument nothing is loaded.
        arguments?.getString(KEY_URL)?.let {
            AppLogger.logger.log("Loading url: $it")
            binding!!.webView.loadUrl(it)
        }
    }

    private fun afterPageLoadingFinished() {
        val currentBinding = binding!!
        // The two views are mutually exclusive: offline shows only the no-internet layout, online
        // shows only the WebView.
        val disconnected = connectivityProvider.state.isDisconnected()
        currentBinding.noInternetLayout.root.isVisible = disconnected
        currentBinding.webView.isVisible = !disconnected
    }

    /**
     * Only the no-internet layout is toggled here; the WebView's visibility changes only when a
     * page finishes loading.
     */
    override fun onConnectivityStateChanged(state: ConnectivityProvider.ConnectivityState) {
        when (state) {
            ConnectivityProvider.ConnectivityState.ConnectedState -> {
                binding!!.noInternetLayout.root.isVisible = false
            }

            is ConnectivityProvider.ConnectivityState.DisconnectedState -> {
                // A disconnected state flagged hidden keeps the layout out of view.
                binding!!.noInternetLayout.root.isVisible = !state.hidden
            }

            else -> Unit
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState)
        bottomSheetDialog.apply {
            // The listener resizes, expands and tracks the sheet each time it is shown.
            setOnShowListener(BottomSheetShowListener(this@WebBrowserDialogFragment))
        }
        return bottomSheetDialog
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Filled here so every lateinit dependency is set before onCreateDialog, onCreateView and
        // onStart use it.
        val module = TV2Application.component(requireContext())
        analytics = module.analyticsTracker()
        remoteConfig = module.settingsStore()
        playbackListener = module.playbackListener()
        connectivityProvider = module.connectivityProvider()
        performanceRepository = module.performanceRepository()
    }

    companion object {
        /**
         * Argument key read in onViewCreated for the URL to load.
         */
        const val KEY_URL = "url"
    }
}
