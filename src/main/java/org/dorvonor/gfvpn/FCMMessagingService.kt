/*
 * Turns each incoming Firebase message into a high-priority notification on the "gfvpn_channel"
 * channel. The title falls back from the notification block to the data "title" key and then to a
 * fixed name. The data map also goes to NotificationHelper to build the tap action. Nothing is
 * posted unless POST_NOTIFICATIONS is granted.
 */
package org.dorvonor.gfvpn

import android.Manifest
import android.app.Notification
import android.app.PendingIntent
import android.content.pm.PackageManager
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.vpn.ui.NotificationHelper
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

/**
 * Firebase Cloud Messaging service.
 *
 * Shows a system notification for each received message.
 */
class FCMMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val context = applicationContext
        val notificationHelper = NotificationHelper(context)

        // Title and body come from the notification block, else from the data payload
        val title = message.notification?.title
            ?: message.data["title"]
            ?: "ExampleApp"

        // Example: a message with no notification block and data {"body":"Hi"} gets body "Hi",
        // because the "message" key is missing.
        val body = message.notification?.body
            ?: message.data["message"]
            ?: message.data["body"]
            ?: ""

        val rawData = message.data
        try {
            val notificationManager = NotificationManagerCompat.from(context)
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
                == PackageManager.PERMISSION_GRANTED
            ) {
                // The tap action is built from the raw data map, whichever field supplied the
                // title and body.
                val actionIntent: PendingIntent = notificationHelper.createActionIntent(rawData)
                // On Android 8.0 and later the notification only appears if a channel with this id
                // exists.
                val notification: Notification = NotificationCompat.Builder(context, "gfvpn_channel")
                    .setContentTitle(title)
                    .setContentText(body)
                    .setSmallIcon(R.drawable.ic_launcher_notification)
                    .setContentIntent(actionIntent)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setAutoCancel(true)
                    .setDefaults(NotificationCompat.DEFAULT_ALL)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(body))
                    .build()
                // The id is fixed, so each new message replaces the previous notification instead
                // of stacking.
                notificationManager.notify(5, notification)
            }
        } catch (e: Exception) {
        }
    }
}
