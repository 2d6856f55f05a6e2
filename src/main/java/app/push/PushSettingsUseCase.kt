/*
 * Keeps the push topic subscriptions, loaded from preferences as JSON at construction, and emits
 * each topic's on/off state into a LiveData scope. An update changes the in-memory list, writes
 * the whole list back to preferences, subscribes or unsubscribes the topic with the messaging
 * client, and then emits the fresh state. That state covers every PushNotificationType plus the
 * topic names from the settings store.
 */
package app.push

import androidx.lifecycle.LiveDataScope
import app.settings.SettingsStore
import app.errors.ErrorProvider
import push.TopicSubscriber
import app.notifications.PushNotificationType
import app.prefs.TvPreferences
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import no.tv2.android.tv2no.app.model.Subscription

class PushSettingsUseCase(
    private val errorProvider: ErrorProvider,
    private val prefs: TvPreferences,
    private val cloudMessaging: TopicSubscriber,
    private val remoteConfig: SettingsStore,
    private val json: Json,
) {

    /**
     * An empty stored value decodes as an empty list, while malformed JSON throws here during
     * construction.
     */
    private val subscriptions: MutableList<Subscription> =
        json.decodeFromString(
            ListSerializer(Subscription.serializer()),
            if (prefs.pushNotificationSettings.isNotEmpty()) prefs.pushNotificationSettings else "[]"
        ).toMutableList()

    /**
     * A topic with no stored entry counts as unsubscribed.
     */
    private fun isSubscribed(topic: String): Boolean =
        subscriptions.find { it.name == topic }?.active ?: false




    /**
     * Any exception while building either map becomes an Error result instead of propagating.
     */
    private fun currentState(): PushSettingsResult =
        try {
            val pushNotificationTypeState =
                PushNotificationType.values().map { pushNotificationType ->
                    pushNotificationType to isSubscribed(pushNotificationType.topic)
                }.toMap()

            val currentNotificationTypeState =
                remoteConfig.getStringList(14).map { type ->
                    type to isSubscribed(type)
                }.toMap()
            PushSettingsResult.Success(
                pushNotificationTypeState,
                currentNotificationTypeState
            )
        } catch (throwable: Throwable) {
            PushSettingsResult.Error(errorProvider.toError(throwable))
        }

    suspend fun loadSettings(scope: LiveDataScope<PushSettingsResult>) {
        scope.emit(PushSettingsResult.Loading)
        scope.emit(currentState())
    }

    suspend fun updateSubscription(
        scope: LiveDataScope<PushSettingsResult>,
        topic: String,
        shouldSubscribe: Boolean
    ) {
        // Changes an existing entry in place and appends only when none matches, so a topic never
        // gains a second entry here.
        subscriptions.find { it.name == topic }?.apply { active = shouldSubscribe }
            ?: subscriptions.add(Subscription(topic, shouldSubscribe))
        // The list is saved before the messaging call, so if that call throws, the stored setting
        // has already changed.
        prefs.pushNotificationSettings =
            json.encodeToString(ListSerializer(Subscription.serializer()), subscriptions)
        if (shouldSubscribe) {
            cloudMessaging.subscribeToTopic(topic)
        } else {
            cloudMessaging.unsubscribeFromTopic(topic)
        }

        scope.emit(currentState())
    }
}
