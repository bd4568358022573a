package subscribers

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import events.SessionResetEvent
import org.greenrobot.eventbus.Subscribe
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/** On a session reset, removes the notifications shown to the previous user. */
class NotificationsSessionResetSubscriber : KoinComponent {
    /**
     * Runs on the posting thread; only while registered.
     */
    @Subscribe
    fun onSessionReset(event: SessionResetEvent) {
        // The Context is resolved from Koin on every event, so Koin must have been started with
        // one. This removes only this app's notifications.
        NotificationManagerCompat.from(get<Context>()).cancelAll()
    }
}
