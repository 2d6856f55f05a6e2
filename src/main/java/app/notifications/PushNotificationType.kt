package app.notifications

/** The push settings' name for the app's push topics. */
typealias PushNotificationType = topics.PushTopic
