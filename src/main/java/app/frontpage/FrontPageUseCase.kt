/*
 * Keeps a cached menu decoded from remote config and turns page and push requests into
 * FrontPageEffect values emitted on a LiveDataScope. fetchMenu decodes the menu and replaces the
 * cache. The three page loaders only read that cache, so they emit nothing until fetchMenu has
 * run. Enabling push subscribes topics, saves them in preferences, then emits a prompt-hiding
 * effect followed by a message effect.
 */
package app.frontpage

import com.google.firebase.remoteconfig.internal.DefaultsXmlParser
import androidx.lifecycle.LiveDataScope
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import app.logging.AppLogger
import no.tv2.android.tv2no.R
import no.tv2.android.tv2no.app.model.MenuItem
import no.tv2.android.tv2no.app.model.Subscription
import app.prefs.TvPreferences
import push.TopicSubscriber
import app.settings.SettingsStore
import topics.PushTopic
import java.util.Locale

class FrontPageUseCase(
    val prefs: TvPreferences,
    private val cloudMessaging: TopicSubscriber,
    val remoteConfig: SettingsStore,
    private val json: Json,
) {
    /**
     * Changed only by fetchMenu, which replaces the whole list at once.
     */
    private val menuItems: MutableList<MenuItem> = mutableListOf()

    /**
     * "sport" is tested before "underholdning", so a URL containing both opens the item titled
     * exactly "Sporten". If the matched title is missing or its url is null, nothing is emitted
     * and there is no fallback to the first item. For example, "/nyheter/a" matches neither word
     * and opens the first menu item.
     */
    suspend fun loadInitialPage(emitter: LiveDataScope<FrontPageEffect>, notificationArticleUrl: String) {
        if (notificationArticleUrl.contains("sport")) {
            menuItems.firstOrNull { it.title == "Sporten" }?.let { menuItem ->
                menuItem.url?.let { url -> emitter.emit(FrontPageEffect.InitialPageUrl(url, menuItem.id)) }
            }
        } else if (notificationArticleUrl.contains("underholdning")) {
            menuItems.firstOrNull { it.title == "Underholdning" }?.let { menuItem ->
                menuItem.url?.let { url -> emitter.emit(FrontPageEffect.InitialPageUrl(url, menuItem.id)) }
            }
        } else {
            menuItems.firstOrNull()?.let { menuItem ->
                menuItem.url?.let { url -> emitter.emit(FrontPageEffect.InitialPageUrl(url, menuItem.id)) }
            }
        }
    }

    /**
     * Emits PageUrl rather than InitialPageUrl, so the selected item in state is left as it was.
     */
    suspend fun loadPage(emitter: LiveDataScope<FrontPageEffect>, menuItemId: Int) {
        menuItems.firstOrNull { it.id == menuItemId }?.let { menuItem ->
            menuItem.url?.let { url -> emitter.emit(FrontPageEffect.PageUrl(url)) }
        }
    }

    suspend fun loadSubmenuPage(emitter: LiveDataScope<FrontPageEffect>, menuItemId: Int) {
        // The submenus of all menu items are searched; an unknown id emits nothing.
        menuItems.flatMap {
            // Items with null subItems add nothing to the flattened list.
            it.subItems.orEmpty()
        }.firstOrNull {
            it.id == menuItemId
        }?.let {
            emitter.emit(FrontPageEffect.PageUrl(it.url))
        }
    }

    /**
     * If the remote "menu" value fails to decode, the bundled XML defaults are decoded instead.
     * When those defaults lack "menu", "[]" gives an empty menu. A decode failure on the defaults
     * is not caught here.
     */
    fun fetchMenu(): List<MenuItem> {
        AppLogger.d("fetchMenu")
        val value = remoteConfig.firebaseRemoteConfig.getString("menu")

        val items = try {
            remoteConfig.json.decodeFromString(ListSerializer(MenuItem.serializer()), value)
        } catch (exception: SerializationException) {
            val defaultMenuItems = DefaultsXmlParser.getDefaultsFromXml(remoteConfig.context, R.xml.default_remote_config)

            remoteConfig.json.decodeFromString(ListSerializer(MenuItem.serializer()), defaultMenuItems["menu"] ?: "[]")
        }

        // Clearing first makes a reload replace the menu instead of appending duplicates.
        menuItems.clear()
        menuItems.addAll(items)

        return items
    }

    suspend fun enablePushNotifications(enablePushNotification: Boolean, emitter: LiveDataScope<FrontPageEffect>) {
        val resId = if (enablePushNotification) {
            // A topic is kept only if its name is in the remote string list, compared in lowercase
            // using Locale.US. The list is fetched again for each topic.
            val availableTopics = PushTopic.values().toList().filter { topic ->
                remoteConfig.getStringList(13).map { it.lowercase(Locale.US) }.contains(topic.topic.lowercase(Locale.US))
            }

            // If no remote name matches, every default topic is subscribed instead.
            val topicsToSubscribe = if (availableTopics.isEmpty()) PushTopic.defaults.toList() else availableTopics

            for (topic in topicsToSubscribe) {
                cloudMessaging.subscribeToTopic(topic.topic)
            }

            prefs.onboardingPushCompleted = true
            // Each subscribed topic is saved as an enabled Subscription in a JSON list. A
            // non-empty value stops the view model from offering the onboarding prompt again.
            prefs.pushNotificationSettings = json.encodeToString(ListSerializer(Subscription.serializer()), topicsToSubscribe.map { Subscription(it.topic, true) })

            R.string.settings_push_notifications_alert_title_enabled
        } else {
            // Declining also marks onboarding as done, so the prompt is not shown again.
            prefs.onboardingPushCompleted = true
            R.string.settings_push_notifications_alert_title_disabled
        }

        // The prompt is hidden before the confirmation message is sent.
        emitter.emit(FrontPageEffect.ShouldShowOnboardingPushAnswer(false))
        emitter.emit(FrontPageEffect.Message(resId, enablePushNotification))
    }
}
