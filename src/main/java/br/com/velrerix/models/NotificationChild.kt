/*
 * Builds a notification from deep-link parameters with a fixed id of 1, marked unread, with its
 * info read from the same map.
 */
package br.com.velrerix.models

class NotificationChild: Notification(){
    companion object{
        fun fromActivityDataUri(params: HashMap<String, String>): NotificationChild{
            return NotificationChild().apply {
                id = 1L
                wasRead = false
                notificationInfo = NotificationInfoChild.fromActivityDataUri(params)
            }
        }
    }
}
