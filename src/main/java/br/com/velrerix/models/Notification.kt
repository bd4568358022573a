package br.com.velrerix.models

/** A push notification the person received; [notificationInfo] holds what it shows. */
open class Notification {
    /**
     * Every field is mutable and nullable, so any of them may be absent.
     */
    var id: Long? = null
    var wasRead: Boolean? = null
    var notificationInfo: NotificationInfo? = null
}

/**
 * Like Notification, it is open and all var, and each field may be null.
 */
open class NotificationInfo {
    var id: Long? = null
    var title: String? = null
    var image: String? = null
    var content: String? = null
    var redirectUrl: String? = null
    var sendDate: String? = null
}
