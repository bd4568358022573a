package subscribers

import events.SessionResetEvent
import io.paperdb.Paper
import org.greenrobot.eventbus.Subscribe

/** On a session reset, drops the data cached in Paper for the previous user. */
class PaperCacheSessionResetSubscriber {
    /**
     * Runs on the posting thread; only while registered.
     */
    @Subscribe
    fun onSessionReset(event: SessionResetEvent) {
        // This destroys the whole default book, every key in it, not only the keys written for the
        // user.
        Paper.book().destroy()
    }
}
