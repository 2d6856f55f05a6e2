/*
 * Turns each incoming push message into a system notification whose tap opens NavHostActivity. The
 * message's "url" data entry becomes the data of a VIEW intent, which NavHostActivity routes in
 * onCreate or onNewIntent. Title and body come from the message's notification part and fall back
 * to empty text. The channel is created just before each notify so the notification has a channel
 * to show in.
 */
package no.tv2.android.tv2no.app.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import no.tv2.android.tv2no.R
import no.tv2.android.tv2no.app.ui.NavHostActivity
import app.logging.AppLogger

class TV2FirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {

        // The notification part is optional, so its summary is logged as empty text when the
        // message carries only data.
        val notificationText = message.notification?.let {
            "{title: ${it.title}, body: ${it.body}, channelId: ${it.channelId}, sound: ${it.sound}}"
        } ?: ""
        AppLogger.d(
            "Received notification RemoteMessage {id: ${message.messageId}, from: ${message.from}, " +
                "notification: $notificationText, uri: ${message.data["url"]}}"
        )

        // A missing, empty or whitespace-only "url" gives null, so the intent has no data and the
        // activity opens at its normal start; for example "  " gives null.
        val url = message.data["url"].takeIf { it?.isNotBlank() == true }
            ?.run { Uri.parse(this) }
        val channelId = getString(R.string.default_notification_channel_id)
        val title = message.notification?.title.orEmpty()
        val body = message.notification?.body.orEmpty()

        // CLEAR_TOP removes any activities above an existing NavHostActivity in the task, so the
        // link opens in that activity.
        val openIntent = Intent(this, NavHostActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            action = Intent.ACTION_VIEW
            data = url
        }
        // Request code is the notification id; FLAG_IMMUTABLE keeps the intent as built, and FLAG_ONE_SHOT
        // lets it fire once.
        val notificationId = (Math.random() * Int.MAX_VALUE).toInt()
        val openPendingIntent = PendingIntent.getActivity(
            this,
            notificationId,
            openIntent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )

        // Auto-cancel removes the notification once tapped. PRIORITY_HIGH applies only below
        // Android 8; from Android 8 the channel's IMPORTANCE_HIGH takes its place.
        val builder = NotificationCompat.Builder(this, channelId).apply {
            setSmallIcon(R.drawable.ic_notification)
            color = ContextCompat.getColor(this@TV2FirebaseMessagingService, R.color.color_splash_foreground)
            setContentTitle(title)
            setContentText(body)
            setAutoCancel(true)
            setCategory("tv2_tv2no")
            priority = NotificationCompat.PRIORITY_HIGH
            setContentIntent(openPendingIntent)
        }

        (getSystemService(NOTIFICATION_SERVICE) as? NotificationManager)?.apply {
            // From Android 8 a notification shows only in a channel the app has made.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel whose id already exists keeps the user's settings for it, so
                // doing this for every message is harmless.
                createNotificationChannel(
                    NotificationChannel(channelId, getString(R.string.default_notification_channel_name), NotificationManager.IMPORTANCE_HIGH)
                )
            }
            // The random id makes each message post a new notification rather than replace an
            // earlier one, unless two draws happen to match.
            notify(notificationId, builder.build())
        }
    }
}
