/*
 * Sets up OneSignal push notifications when the current session holds an app id, and routes
 * notification taps. Its dependencies put PreferencesInitializer first, so AppSession is
 * initialized before this reads it. Taps go either straight to the deep link or through a restart
 * at SplashActivity.
 */
package br.com.velrerix.domain.initializer

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.startup.Initializer
import br.com.velrerix.activities.SplashActivity
import br.com.velrerix.presentation.base.extensions.setSupportedLanguage
import com.onesignal.OneSignal
import com.onesignal.debug.LogLevel
import com.onesignal.notifications.INotificationClickEvent
import com.onesignal.notifications.INotificationClickListener
import deeplink.DeepLinkParser
import session.AppSession
import java.util.Locale

class OneSignalInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        initOneSignal(context)
    }

    fun initOneSignal(context: Context) {
        // If subGroup or its onesignalAppId is null, nothing here runs: no SDK init and no click
        // listener.
        AppSession.instance.subGroup?.onesignalAppId?.let { appId ->
            OneSignal.initWithContext(context, appId)

            OneSignal.Debug.logLevel = LogLevel.ERROR

            // Consent is set to true on every init, with no prompt shown here.
            OneSignal.consentGiven = true

            val language = Locale.getDefault().language
            OneSignal.User.setSupportedLanguage(language)

            // The listener keeps the startup context and uses it later to launch activities from
            // taps.
            OneSignal.Notifications.addClickListener(
                NotificationClickListener(context = context)
            )
        }
    }

    /**
     * PreferencesInitializer calls AppSession.initialize, which must happen before
     * AppSession.instance is read in initOneSignal.
     */
    override fun dependencies(): List<Class<out Initializer<*>>> {
        return listOf(
            PreferencesInitializer::class.java
        )
    }

    class NotificationClickListener(@JvmField val context: Context) :
        INotificationClickListener {
        override fun onClick(event: INotificationClickEvent) {
            val deepLinkUrl = DeepLinkParser().parse(notification = event.notification)

            // A direct launch needs both a non-blank link and a logged-in user; otherwise the app
            // restarts at the splash screen.
            if (deepLinkUrl.isNotBlank() && AppSession.instance.getUser() != null) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(deepLinkUrl))
                intent.apply {
                    // NEW_TASK is required because the context here is not an Activity.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                }

                // If no app handles the URL, the tap is dropped silently.
                try {
                    context.startActivity(intent)
                } catch (_: ActivityNotFoundException) {
                }
            } else {
                // Clears the task and starts SplashActivity as its root, passing the link, which
                // may be blank, under DEEP_LINK_URI.
                val intent = Intent.makeRestartActivityTask(
                    Intent(context, SplashActivity::class.java).component
                )
                intent.putExtra("DEEP_LINK_URI", deepLinkUrl)
                context.startActivity(intent)
            }
        }
    }
}
