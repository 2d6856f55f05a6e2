package push

import com.google.firebase.messaging.FirebaseMessaging
import subscription.TopicContinuation
import tasks.TaskCompletionListener

/**
 * Chains a continuation and a completion listener for the topic; both are constructed from the
 * topic string, not reused.
 */
class TopicSubscriber(private val messaging: FirebaseMessaging) {
    fun subscribeToTopic(topic: String) {
        messaging.run {
            h
                .p(TopicContinuation(topic, 0))
                .b(TaskCompletionListener(topic, 10))
        }
    }
}
