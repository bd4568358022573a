// Stand-in for the OneSignal push SDK (com.onesignal:OneSignal 5): its notifications module needs
// com.google.firebase:firebase-messaging, which no registry here serves. Only the members the app calls:
// it keeps the app id, language and click listeners in memory and sends nothing; `Notifications.click`
// plays the part of the device delivering a tapped push.
package com.onesignal

import android.content.Context
import com.onesignal.debug.IDebugManager
import com.onesignal.notifications.INotificationsManager
import com.onesignal.user.IUserManager

object OneSignal {
    var appId: String? = null
        private set

    val isInitialized: Boolean
        get() = appId != null

    var consentGiven: Boolean = false

    @JvmStatic
    val Debug = IDebugManager()

    @JvmStatic
    val User = IUserManager()

    @JvmStatic
    val Notifications = INotificationsManager()

    @JvmStatic
    fun initWithContext(context: Context, appId: String) {
        this.appId = appId
    }

    /**
     * Empty in this stub; OneSignal's logout returns the device to an anonymous user.
     */
    @JvmStatic
    fun logout() {
    }
}
