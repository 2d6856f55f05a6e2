package push

import com.google.firebase.messaging.FirebaseMessaging
import tasks.TaskCompletionListener

/**
 * Subscribes and unsubscribes the app's push topics; a completion listener, made from the topic,
 * reports each result.
 */
class TopicSubscriber(private val messaging: FirebaseMessaging) {
    fun subscribeToTopic(topic: String) {
        messaging.run {
            subscribeToTopic(topic)
                .addOnCompleteListener(TaskCompletionListener(topic))
        }
    }

    fun unsubscribeFromTopic(topic: String) {
        messaging.unsubscribeFromTopic(topic).addOnCompleteListener(TaskCompletionListener(topic))
    }
}
