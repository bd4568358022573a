/*
 * Checks which WorkManager jobs app startup queues for the feeling reminders, driven by the module
 * flag and the stored notification count in AppSession. Each scenario writes the count and re-runs
 * app.onCreate, then reads unfinished work by tag and the worker type kept in each job's input
 * data. The second test waits for the unique check work to succeed and expects it to have replaced
 * the daily job.
 */
package br.com.velrerix.feeling

import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import br.com.velrerix.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import session.AppSession
import java.util.Calendar
import java.util.concurrent.CompletableFuture
import kotlin.math.abs

class FeelingSchedulingTest : AppTest() {
    private val common = "br.com.velrerix.feeling_common_worker_tag"
    private val blackList = "br.com.velrerix.feeling_black_list_worker_tag"

    /**
     * Finished work (succeeded, failed or cancelled) is dropped, so jobs replaced by an earlier
     * start are not counted.
     */
    private fun pending(tag: String) = WorkManager.getInstance(app).getWorkInfosByTag(tag).get().filter { !it.state.isFinished }

    /**
     * Reads the job's input Data from WorkManager's own database on another thread, waits for it,
     * and keeps what follows the last underscore, e.g. "…_black_list" gives "list".
     */
    private fun type(info: WorkInfo) = CompletableFuture.supplyAsync {
        WorkManagerImpl.getInstance(app).workDatabase.workSpecDao().getWorkSpec(info.id.toString())!!.input
    }.get().getString("br.com.velrerix.feeling_notification_worker_type")!!.substringAfterLast('_')

    /**
     * Re-running onCreate makes the startup scheduling run again with the count just written.
     */
    private fun startWithCount(count: Int) {
        AppSession.getInstance().putInt("FEELING_NOTIFICATION_COUNT", count)
        app.onCreate()
    }

    @Test
    fun startSchedulesTheDailyReminderOrTheRememberOrBlackListReminderByTheAnsweredCount() {
        AppSession.getInstance().putBoolean("FEELING_MODULE_ENABLED", true)
        startWithCount(0)
        signIn()
        AppSession.getInstance().putBoolean("FEELING_MODULE_ENABLED", false)
        startWithCount(0)
        // With the flag off, a restart leaves nothing pending under either tag.
        assertTrue(pending(common).isEmpty() && pending(blackList).isEmpty())

        AppSession.getInstance().putBoolean("FEELING_MODULE_ENABLED", true)
        startWithCount(0)
        val daily = pending(common).single()
        assertEquals("common", type(daily))
        // Repeats every 86,400,000 ms, one day.
        assertEquals(24 * 3600_000L, daily.periodicityInfo!!.repeatIntervalMillis)
        val nine = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 9); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0) }
        // If 9:00 today has passed, the first run is 9:00 tomorrow; e.g. at 10:30 the delay is
        // about 22.5 hours, compared within 5 seconds.
        if (!nine.after(Calendar.getInstance())) nine.add(Calendar.DAY_OF_YEAR, 1)
        assertTrue(abs(nine.timeInMillis - System.currentTimeMillis() - daily.initialDelayMillis) < 5_000)
        assertTrue(pending(blackList).isEmpty())

        // Two answered notifications replace the daily job with a single "remember" job under the
        // other tag.
        startWithCount(2)
        assertTrue(pending(common).isEmpty())
        assertEquals("remember", type(pending(blackList).single()))

        startWithCount(3)
        val recovery = pending(blackList).single()
        assertEquals("list", type(recovery))
        // Three answers give a "list" job whose delay ends on a Monday, at most a week away.
        assertEquals(Calendar.MONDAY, Calendar.getInstance().apply { timeInMillis += recovery.initialDelayMillis }.get(Calendar.DAY_OF_WEEK))
        assertTrue(recovery.initialDelayMillis in 1..7 * 24 * 3600_000L)
    }

    @Test
    fun theConfigurationFromTheBackendStartsTheCheckWorkerWhichSchedulesAgainFromItsThread() {
        signIn()
        AppSession.getInstance().putBoolean("FEELING_MODULE_ENABLED", true)
        startWithCount(0)
        val first = pending(common).single().id

        val check = { WorkManager.getInstance(app).getWorkInfosForUniqueWork("br.com.velrerix.feeling_check_worker").get() }
        waitUntil { check().singleOrNull()?.state == WorkInfo.State.SUCCEEDED }
        // The check work re-enqueued the daily job, so its id differs from the one queued at
        // start, and with the count still 0 the other tag stays empty.
        assertNotEquals(first, pending(common).single().id)
        assertTrue(pending(blackList).isEmpty())
    }
}
