/*
 * Sends analytics events to Firebase Analytics. trackEvent turns typed parameter pairs into a
 * Bundle keyed by each parameter's paramName, then logEvent adds the event's category under
 * "item_category" and logs the bundle under the event's eventName. trackScreen bypasses logEvent
 * and logs a "screen_view" event carrying the screen title and the simple class name it is given.
 * The nested enums supply the names and categories that callers pass in.
 */
package app.analytics

import android.app.Activity
import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import app.sink.AnalyticsSink
import app.events.AnalyticsEvent
import app.events.AnalyticsParam
import app.events.AnalyticsScreen
import app.logging.AppLogger

class AnalyticsTracker (
    private val firebaseAnalytics: FirebaseAnalytics
) : AnalyticsSink {

    /**
     * Each constant pairs the Firebase event name with the category that logEvent writes into
     * item_category.
     */
    enum class EventName(
        override val eventName: String,
        override val eventCategory: String
    ) : AnalyticsEvent {
        NOTIFICATIONS_TURNED_ON("notifications_turned_on", "Settings"),
        NOTIFICATIONS_TURNED_OFF("notifications_turned_off", "Settings"),
        UPDATE_APP_BUTTON_CLICKED("update_app_button_clicked", "App"),
        UPDATE_APP_BUTTON_SHOWN("update_app_button_shown", "App"),
        GIVE_FEEDBACK_CLICKED("give_feedback_clicked", "Settings"),
        POSTER_SHOWN("poster_shown", "Poster"),
        POSTER_CLICK("poster_click", "Poster"),
        GIVE_TIP_CLICKED("give_tip_clicked", "Settings"),
        PRIVACY_POLICY_CLICKED("privacy_policy_clicked", "Settings"),
        BACK_BUTTON_CLICKED("ui_action_back_button_clicked", "UI Action"),
        TAB_SELECTED("ui_action_open_tab", "UI Action"),
        LOADING_ERROR("loading_error", "Error"),
        REFERRAL_APP_LINK("referral_app_link", "Referral"),
        SEARCH_PERFORMED("search_search_performed", "Search"),
        VOLUME_OFF("volume_off", "Volume"),
        VOLUME_ON("volume_on", "Volume")
    }

    /**
     * These strings become the Bundle keys that trackEvent builds.
     */
    enum class ParamName(override val paramName: String) : AnalyticsParam {
        ACTION_TYPE("actionType"),
        BUTTON_CLICKED("buttonClicked"),
        POSTER_NAME("posterName"),
        TAB("tab"),
        ERROR_CODE("errorCode"),
        CATEGORY("category"),
        APP_ID("appId"),
        DEEP_LINK_URL("deepLinkUrl"),
        SEARCH_TERM("searchTerm"),
        VOLUME("volume"),
    }

    /**
     * screenTitle is sent as the screen_name value in trackScreen.
     */
    enum class ScreenName(val screenTitle: String) : AnalyticsScreen {
        FRONTPAGE("Frontpage"),
        SETTINGS("Settings"),
        PUSH_SETTINGS("Push Settings"),
        KILLSWITCH("Killswitch"),
        SECTION_MORE("Section - More"),
        SEARCH_RESULT_PAGE("Search - Result Page"),
        SECTION_VIDEONEWS("Section - Videonews"),
    }

    fun trackEvent(
        event: AnalyticsEvent,
        vararg parameters: Pair<AnalyticsParam, Any>
    ) {
        // With no pairs the bundle is null and logEvent creates an empty one, so every event still
        // carries item_category; for example, trackEvent(TAB_SELECTED, TAB to "news") logs
        // "ui_action_open_tab" with tab="news" and item_category="UI Action".
        val bundle = if (parameters.isEmpty()) null else bundleOf(
            *parameters.map {
                it.first.paramName to it.second
            }.toTypedArray()
        )
        logEvent(event, bundle)
    }

    fun <T> trackScreen(activity: Activity, screen: AnalyticsScreen, screenClassName: Class<out T>) {
        val screenClassSimpleName = screenClassName.simpleName

        AppLogger.debug("trackScreen, name: $screen, screenClassName: $screenClassSimpleName")

        // The cast requires screen to be a ScreenName; any other AnalyticsScreen throws
        // ClassCastException here.
        val parameters = arrayOf(
            "screen_name" to (screen as ScreenName).screenTitle,
            "screen_class" to screenClassSimpleName
        )

        firebaseAnalytics.logEvent("screen_view", bundleOf(*parameters))
    }

    private fun logEvent(event: AnalyticsEvent, parameters: Bundle?) {
        AppLogger.debug("trackEvent, event: $event, parameters: $parameters")

        // The category is written into the same bundle that trackEvent built.
        val customParams = parameters ?: Bundle()
        customParams.putString("item_category", event.eventCategory)
        firebaseAnalytics.logEvent(event.eventName, customParams)
    }
}
