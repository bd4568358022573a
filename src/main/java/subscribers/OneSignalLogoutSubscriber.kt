package subscribers

import com.onesignal.OneSignal
import events.LogoutEvent
import org.greenrobot.eventbus.Subscribe

/** On logout, detaches the push user when OneSignal was started. */
class OneSignalLogoutSubscriber {
    @Subscribe
    fun onLogout(event: LogoutEvent) {
        // OneSignal calls are skipped while the SDK is not initialized, so a logout before start
        // does nothing here.
        if (OneSignal.isInitialized) OneSignal.logout()
    }
}
