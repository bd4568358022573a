package subscribers

import com.google.firebase.crashlytics.FirebaseCrashlytics
import events.LogoutEvent
import org.greenrobot.eventbus.Subscribe

/** On logout, removes the user VelreRixApp set on Crashlytics at start. */
class CrashlyticsLogoutSubscriber {
    /**
     * Runs on the thread that posted the event, EventBus's default mode, and only while this
     * object is registered.
     */
    @Subscribe
    fun onLogout(event: LogoutEvent) {
        FirebaseCrashlytics.getInstance().setUserId("")
    }
}
