/*
 * Runs the notification worker directly with a black-list type input and checks its result with
 * and without a signed-in user. After a successful run it checks the posted notification text, the
 * stored count and a history record in BackendStub.
 */
package br.com.velrerix.feeling

import android.app.NotificationManager
import android.content.Context
import androidx.work.ListenableWorker.Result
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import br.com.velrerix.AppTest
import br.com.velrerix.R
import br.com.velrerix.backend.BackendStub
import br.com.velrerix.presentation.feeling.work_manager.SendFeelingNotificationWorker
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import session.AppSession

class SendFeelingNotificationWorkerTest : AppTest() {
    private val key = "br.com.velrerix.feeling_notification_worker_type"

    /**
     * Each call builds a fresh worker whose doWork runs directly, outside WorkManager's queue.
     */
    private fun worker() = TestListenableWorkerBuilder<SendFeelingNotificationWorker>(app)
        .setInputData(workDataOf(key to "br.com.velrerix.feeling_notification_worker_type_black_list")).build()

    @Test
    fun workerPostsTheReminderOfItsTypeCountsItAndRecordsItOrFailsWithoutAUser() {
        assertEquals(Result.failure(), worker().doWork())

        signIn()
        // The output maps the long input value to "BLACK_LIST".
        assertEquals(Result.success(workDataOf(key to "BLACK_LIST")), worker().doWork())

        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals(app.getString(R.string.feeling_notification_black_list), shadowOf(notification).contentText)
        assertEquals(1, AppSession.getInstance().getInt("FEELING_NOTIFICATION_COUNT", 0))
        // The history record arrives asynchronously, so the test waits before reading it.
        waitUntil { BackendStub.data.list("feeling_history").isNotEmpty() }
        val record = BackendStub.data.list("feeling_history").single()
        assertEquals(listOf("NOTIFICATION", "BLACKLIST", "SUCCESS", "1"),
            listOf("filterType", "type", "status", "person_id").map { record.get(it).asString })
    }
}
