package deeplink

import com.onesignal.notifications.INotification

/** The app link a push carries: its `deep_link` data, else its launch URL; blank when none. */
class DeepLinkParser {
    /**
     * A blank deep_link falls back to launchURL, not only a missing one.
     */
    fun parse(notification: INotification): String =
        notification.additionalData?.optString("deep_link").orEmpty()
            .ifBlank { notification.launchURL.orEmpty() }
}
