package navhost

import app.prefs.TvPreferences
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import no.tv2.android.tv2no.app.model.Subscription
import push.TopicSubscriber

/**
 * The nav host's start-up work: the push topics stored as subscribed are subscribed again, so the
 * messaging service keeps them.
 */
class NavHostUseCase(val launchHandler: LaunchHandler) {

    class LaunchHandler(val source: StoredSubscriptions, private val topicSubscriber: TopicSubscriber) {
        fun handle(subscriptions: List<Subscription>) {
            // Only entries marked subscribed are subscribed again. Entries marked unsubscribed are
            // skipped, not unsubscribed.
            subscriptions.filter { (_, subscribed) -> subscribed }.forEach { (topic) -> topicSubscriber.subscribeToTopic(topic) }
        }
    }

    /** The subscriptions kept as JSON in the preferences; nothing stored is none. */
    class StoredSubscriptions(private val prefs: TvPreferences, private val json: Json) {
        fun load(): Result<List<Subscription>> = runCatching {
            // An empty preference decodes as an empty list. Malformed JSON comes back as a failed
            // Result instead of throwing.
            json.decodeFromString(ListSerializer(Subscription.serializer()), prefs.pushNotificationSettings.ifEmpty { "[]" })
        }
    }
}
