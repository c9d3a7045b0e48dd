package app.vpn.ui

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import org.dorvonor.gfvpn.MainActivity
import org.dorvonor.gfvpn.R

/**
 * The app's own notifications on the "gfvpn_channel" channel: push message actions,
 * the expiry reminder and the expiry status.
 */
class NotificationHelper(private val context: Context) {
    private val manager = NotificationManagerCompat.from(context)

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel("gfvpn_channel") == null) {
            manager.createNotificationChannel(
                NotificationChannel("gfvpn_channel", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH)
            )
        }
    }

    // Opens the main screen with the push message's data (its action among them) as extras.
    fun createActionIntent(data: Map<String, String>): PendingIntent {
        val intent = Intent(context, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        data.forEach { (key, value) -> intent.putExtra(key, value) }
        return PendingIntent.getActivity(
            context, data.hashCode(), intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    // Tells that the service expires in the given number of days.
    fun showReminder(daysBefore: Int) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
            != PackageManager.PERMISSION_GRANTED
        ) return
        val text = context.resources.getQuantityString(R.plurals.expiry_reminder_text, daysBefore, daysBefore)
        val notification = NotificationCompat.Builder(context, "gfvpn_channel")
            .setContentTitle(context.getString(R.string.expiry_reminder_title))
            .setContentText(text)
            .setSmallIcon(R.drawable.ic_launcher_notification)
            .setContentIntent(createActionIntent(emptyMap()))
            .setAutoCancel(true)
            .build()
        manager.notify(REMINDER_ID, notification)
    }

    fun cancelReminder() {
        manager.cancel(REMINDER_ID)
    }

    fun cancelStatus() {
        manager.cancel(STATUS_ID)
    }

    companion object {
        // 1 is the VPN service's status, 5 a push message, 6 the captcha.
        const val STATUS_ID = 2
        const val REMINDER_ID = 3
    }
}
