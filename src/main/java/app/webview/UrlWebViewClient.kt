/*
 * Decides how links in an in-app WebView are handled and reports page loading to a progress bar,
 * analytics and trackers. Both shouldOverrideUrlLoading overloads route through handleUrl, whose
 * true result stops the WebView from loading the URL itself. handleUrl reads remote settings on
 * each call to pick one outcome: let the WebView load, open a dialer or mail app, reload, hand off
 * to an external app package, reload inside the WebView with app query parameters, or fire a
 * browsable intent. Page start and finish toggle the progress bar and feed urlTracker.
 */
package app.webview

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.util.PatternsCompat
import app.analytics.AnalyticsTracker
import app.analytics.AnalyticsTracker.EventName
import app.analytics.AnalyticsTracker.ParamName
import app.extensions.safeCall
import app.extensions.showMessage
import app.intents.launchIntentSafe
import app.logging.AppLogger
import performance.PerformanceRepository
import app.settings.SettingsStore
import java.util.regex.Pattern
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import no.tv2.android.tv2no.R
import playback.PlaybackEvent
import playback.PlaybackListener

class UrlWebViewClient(
        private val context: Context,
        private val progressBar: ProgressBar,
        private val analytics: AnalyticsTracker,
        private val remoteConfig: SettingsStore,
        private val pageLoadTracker: PlaybackListener,
        performanceRepository: PerformanceRepository,
        var onPageFinishedCallback: (() -> Unit)?,
        var onVisitedHistoryCallback: (() -> Unit)?,
        private var videoCheckCallback: ((Boolean) -> Unit)?
) : WebViewClient() {

    private val urlTracker = performanceRepository

    /**
     * Read in onPageFinished and reset to false after every override decision.
     */
    private var clearHistoryOnPageFinish: Boolean = false

    private fun handleUrl(view: WebView, uri: Uri): Boolean {
        // The disable_redirect setting is parsed as a JSON array of strings on every call;
        // malformed JSON is logged and treated as an empty list.
        val disabledUrl = try {
            remoteConfig.json.decodeFromString(ListSerializer(String.serializer()), remoteConfig.firebaseRemoteConfig.getString("disable_redirect"))
        } catch (ex: SerializationException) {
            AppLogger.error(ex, "Error while parsing list of disabled url's")
            listOf()
        }
        // A URL that exactly matches an entry clears back history and returns false, so the
        // WebView loads it itself.
        if (disabledUrl.contains(uri.toString())) {
            view.clearHistory()
            return false
        }
        // tel: and mailto: links go to the dialer or mail composer through launchIntentSafe, with
        // showNoActivityMessage in the trailing lambda; both return true so the WebView never
        // loads them.
        if (uri.scheme == SCHEME_TEL) {
            context.launchIntentSafe(Intent(Intent.ACTION_DIAL, uri)) {
                showNoActivityMessage(context, uri)
            }

            return true
        }

        if (uri.scheme == SCHEME_MAIL_TO) {
            context.launchIntentSafe(Intent(Intent.ACTION_SENDTO, uri)) {
                showNoActivityMessage(context, uri)
            }

            return true
        }
        // isHierarchical is checked first because getQueryParameter throws on opaque URIs such as
        // mailto:. Only an exact, case-sensitive r=refresh reloads the page, and a missing r
        // parameter compares as not equal.
        if (uri.isHierarchical && uri.getQueryParameter("r").equals("refresh", false)) {
            view.reload()
            return true
        }

        // Hosts and paths of links that are handed over to the Sumo app
        val externalUrlRedirectionList = remoteConfig.getStringList(7)
        val externalUrlRedirectionPaths = remoteConfig.getStringList(6)
        // Both conditions must hold: the host is in list 7, and the path contains at least one
        // entry of list 6.
        if (externalUrlRedirectionList.contains(uri.host.orEmpty()) &&
                externalUrlRedirectionPaths.any { uri.path?.contains(it) == true }
        ) {
            // getApplicationInfo throws NameNotFoundException when the package is not found, which
            // selects the fallback branch.
            val launchedApp = try {
                context.packageManager.getApplicationInfo("no.tv2.sumo", 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
            if (launchedApp) {
                analytics.trackEvent(EventName.REFERRAL_APP_LINK,
                        ParamName.APP_ID to "no.tv2.sumo",
                        ParamName.DEEP_LINK_URL to uri.toString()
                )
                val intent = Intent().apply {
                    `package` = "no.tv2.sumo"
                    data = uri
                }
                // Starts the app only if the package has a default-category activity for this URI;
                // a start that still fails is logged.
                val activities = context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                if (activities.isNotEmpty()) {
                    try {
                        context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        AppLogger.warn("Package of Sumo exists but activity can't handle with uri: $uri")
                    }
                } else {
                    AppLogger.warn("Sumo is installed, but intent cannot be handled")
                }
            } else {
                // Without the package, the string setting at index 8 is parsed as an intent URI
                // and started, and analytics records that URL rather than the clicked link.
                val targetUrl = remoteConfig.getString(8)
                analytics.trackEvent(EventName.REFERRAL_APP_LINK,
                        ParamName.APP_ID to "no.tv2.sumo",
                        ParamName.DEEP_LINK_URL to targetUrl
                )
                context.startActivity(Intent.parseUri(targetUrl, 0))
            }
            return true
        } else {
            // Other links stay in the WebView unless the host is in list 9, the URL contains
            // GOOGLE_PLAY_URL, or it contains any entry of list 10; those fall through to the
            // browsable intent below.
            if (uri.host !in remoteConfig.getStringList(9) &&
                    uri.toString().contains(GOOGLE_PLAY_URL).not() &&
                    remoteConfig.getStringList(10).any { ignoredUrl -> uri.toString().contains(ignoredUrl) }.not()) {
                // Reports PAGE_LOADING_FINISHED through onPlaybackEvent here; onPageFinished
                // reports the same event through onPlaybackEventDone.
                pageLoadTracker.onPlaybackEvent(PlaybackEvent.PAGE_LOADING_FINISHED)
                return with(uri.buildUpon()) {
                    if (uri.isHierarchical) {
                        if (QUERY_MODE.equals(uri.getQueryParameter(QUERY_PARAMETER_MODE)).not()) {
                            appendQueryParameter(QUERY_PARAMETER_MODE, QUERY_MODE)
                        }
                        if (QUERY_APP.equals(uri.getQueryParameter(QUERY_PARAMETER_APP)).not()) {
                            appendQueryParameter(QUERY_PARAMETER_APP, QUERY_APP)
                        }
                    }
                    // Returning true keeps the WebView from also loading the unmodified request.
                    view.loadUrl(build().toString())
                    true
                }
            }
        }
        // Any remaining link becomes an intent parsed from the URI. Adding CATEGORY_BROWSABLE and
        // clearing component and selector limits it to activities that accept browsable links, so
        // the URI cannot name a specific component.
        val intent = Intent.parseUri(uri.toString(), 0).apply {
            addCategory(Intent.CATEGORY_BROWSABLE)
            component = null
            selector = null
        }
        context.launchIntentSafe(intent) { showNoActivityMessage(context, uri) }
        return true
    }

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        super.doUpdateVisitedHistory(view, url, isReload)
        // Hands videoCheckCallback, the new URL and VideoFrontUrlCheck to safeCall before the
        // visited-history callback runs.
        videoCheckCallback.safeCall(url, VideoFrontUrlCheck)
        onVisitedHistoryCallback?.invoke()
    }

    override fun onPageFinished(webView: WebView, url: String?) {
        super.onPageFinished(webView, url)
        AppLogger.debug("Ending loading page’s url: $url, title: ${webView.title}")
        progressBar.visibility = View.GONE

        // History is cleared before onPageFinishedCallback runs, so the callback already sees the
        // cleared back stack.
        if (clearHistoryOnPageFinish) webView.clearHistory()
        onPageFinishedCallback?.invoke()
        pageLoadTracker.onPlaybackEventDone(PlaybackEvent.PAGE_LOADING_FINISHED)
        url?.let {
            urlTracker.pageFinished(it)
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        AppLogger.debug("Start loading page’s url: $url")
        progressBar.visibility = View.VISIBLE
        url?.let {
            urlTracker.pageStarted(it)
        }
    }

    override fun onReceivedHttpError(
            view: WebView?,
            request: WebResourceRequest?,
            errorResponse: WebResourceResponse?
    ) {
        errorResponse?.statusCode?.let {
            analytics.trackEvent(EventName.LOADING_ERROR, ParamName.ERROR_CODE to it)
        }
        super.onReceivedHttpError(view, request, errorResponse)
    }

    @Suppress("OverridingDeprecatedMember")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // A null view or URL leaves loading to the WebView; the flag is reset after every decision
        // either way.
        val handled = if (view != null && url != null) handleUrl(view, Uri.parse(url)) else false
        clearHistoryOnPageFinish = false
        return handled
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val handled = if (view != null && request != null) handleUrl(view, request.url) else false
        clearHistoryOnPageFinish = false
        return handled
    }

    companion object {
        private const val SCHEME_TEL = "tel"
        private const val SCHEME_MAIL_TO = "mailto"
        private const val GOOGLE_PLAY_URL = "play.google.com"
        private const val QUERY_PARAMETER_MODE = "mode"
        private const val QUERY_PARAMETER_APP = "app"
        private const val QUERY_MODE = "app"
        private const val QUERY_APP = "tv2no"

        private object VideoFrontUrlCheck : Function2<(Boolean) -> Unit, String, Unit> {

            override fun invoke(callback: (Boolean) -> Unit, safeUrl: String) {
                callback.invoke(
                        PatternsCompat.WEB_URL.matcher(safeUrl).matches() && "video-front" in safeUrl && VIDEO_FRONT_PATTERN.matcher(
                        safeUrl
                ).matches()
                )
            }
        }

        private val VIDEO_FRONT_PATTERN = Pattern.compile("^.*id=\\d+$")

        /**
         * The message is shown only when the context is an AppCompatActivity that has a content
         * view; otherwise only the log line is written.
         */
        private fun showNoActivityMessage(context: Context, uri: Uri) {
            AppLogger.info("No activity to handle intent, uri: $uri")
            (context as? AppCompatActivity)?.let { activity ->
                val view: View = activity.findViewById(android.R.id.content) ?: return
                view.showMessage(activity, R.string.no_activity_to_handle_intent_message, android.R.string.ok, null, 0, null, null)
            }
        }
    }
}
