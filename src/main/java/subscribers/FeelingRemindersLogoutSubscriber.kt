package subscribers

import androidx.work.WorkManager
import br.com.velrerix.VelreRixApp
import events.LogoutEvent
import org.greenrobot.eventbus.Subscribe

/** On logout, cancels the feeling reminders scheduled for the user who left. */
class FeelingRemindersLogoutSubscriber(private val app: VelreRixApp) {
    /**
     * Runs on the posting thread; only while registered.
     */
    @Subscribe
    fun onLogout(event: LogoutEvent) {
        val workManager = WorkManager.getInstance(app)
        // The tags must equal those given when the reminders were scheduled; work under any other
        // tag is left running.
        workManager.cancelAllWorkByTag("br.com.velrerix.feeling_common_worker_tag")
        // Cancelling is asynchronous, and a tag with no work is simply a no-op.
        workManager.cancelAllWorkByTag("br.com.velrerix.feeling_black_list_worker_tag")
    }
}
