/*
 * Posts a feeling reminder notification of the given type with that type's text. The notification
 * opens the splash screen with a flag extra, and the home screens check that flag to show the
 * feeling dialog. The channel is created before each notification on Android O and later. Each
 * type has its own notification id.
 */
package br.com.velrerix.presentation.feeling.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import br.com.velrerix.R
import br.com.velrerix.activities.SplashActivity

/** Shows the feeling reminder of each type; a tap opens the app, whose home then asks how the person feels. */
class FeelingNotificationManager(private val context: Context) {
    /**
     * The ordinal doubles as the notification id.
     */
    enum class NotificationType { REMEMBER, BLACK_LIST, COMMON }

    fun showNotification(type: NotificationType) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from Android O. Creating an existing channel again leaves it in
        // place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL, context.getString(R.string.feeling_notification_channel), NotificationManager.IMPORTANCE_DEFAULT),
            )
        }
        val text = when (type) {
            NotificationType.REMEMBER -> R.string.feeling_notification_remember
            NotificationType.BLACK_LIST -> R.string.feeling_notification_black_list
            NotificationType.COMMON -> R.string.feeling_notification_common
        }
        // Every type uses request code 0 and the same intent, so all share one PendingIntent.
        val open = PendingIntent.getActivity(
            context, 0, Intent(context, SplashActivity::class.java).putExtra(BUNDLE_FEELING_NOTIFICATION, true), PendingIntent.FLAG_IMMUTABLE,
        )
        val notification = NotificationCompat.Builder(context, CHANNEL)
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(context.getString(text))
            .setContentIntent(open)
            .setAutoCancel(true)
            .build()
        // A new notification of a type replaces that type's earlier one; different types can show
        // together.
        manager.notify(type.ordinal, notification)
    }

    companion object {
        /**
         * Channel id used both for the channel and for the builder above.
         */
        private const val CHANNEL = "br.com.velrerix.feeling"

        /** The homes show the feeling dialog when their intent has this extra set to true. */
        const val BUNDLE_FEELING_NOTIFICATION = "br.com.velrerix.presentation.feeling.bundle_feeling_notification"
    }
}
