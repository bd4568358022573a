// Stand-in for OneSignal's notification API (see com/onesignal/OneSignal.kt). A tapped push reaches
// the registered click listeners through `click`, as the device would deliver it.
package com.onesignal.notifications

import org.json.JSONObject

interface INotification {
    val additionalData: JSONObject?
    val launchURL: String?
}

interface INotificationClickEvent {
    val notification: INotification
}

fun interface INotificationClickListener {
    fun onClick(event: INotificationClickEvent)
}

class INotificationsManager {
    private val clickListeners = mutableListOf<INotificationClickListener>()

    fun addClickListener(listener: INotificationClickListener) {
        clickListeners.add(listener)
    }

    fun click(notification: INotification) {
        val event = object : INotificationClickEvent {
            override val notification = notification
        }
        clickListeners.forEach { it.onClick(event) }
    }
}
