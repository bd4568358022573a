/*
 * Schedules a periodic reminder worker from an answered counter and records each state change of
 * that work as feeling history. setupNotifications cancels work under the shared tag and checks
 * the counter against the delay. enqueueWork then picks the worker type and initial delay and
 * enqueues the work. observeWorkStatus watches it on the main thread, and saveNotificationInfo
 * stores a history entry keyed by the work id.
 */
package br.com.velrerix.presentation.feeling.work_manager

import android.content.Context
import androidx.work.Data
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import br.com.velrerix.domain.model.feeling.FeelingHistoryFilterType
import br.com.velrerix.domain.model.feeling.FeelingHistoryStatus
import br.com.velrerix.domain.model.feeling.FeelingHistoryType
import h8.FeelingHistory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import p9.SaveFeelingHistoryUseCase
import p9.ReminderPreferences
import java.util.Calendar
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs

class BlackListNotificationScheduler(
    getLastFeelingAnsweredCounter: ReminderPreferences,
    private val saveFeelingHistoryUseCase: SaveFeelingHistoryUseCase,
    private val context: Context
) : SendFeelingNotificationScheduler(getLastFeelingAnsweredCounter) {

    /**
     * The getter builds a new SupervisorJob on every access, so coroutines launched here share no
     * parent job and are never cancelled together.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + SupervisorJob()

    override fun setupNotifications(delayInDays: Long) {
        // Cancelling first stops earlier work under this tag from piling up, since enqueue below
        // adds work without a unique name.
        cancelPendingWork()

        val lastAnswered = lastFeelingAnsweredCounter.getAnsweredCount()

        if (shouldScheduleBlackList(lastAnswered, delayInDays)) {
            enqueueWork(lastAnswered, delayInDays)
        }
    }

    private fun saveNotificationInfo(workId: UUID, workStateString: String) {
        val workState = mapWorkStateToStatus(workStateString)

        // Each call launches on a new Dispatchers.Default scope unrelated to coroutineContext, so
        // no save is cancelled along with this scheduler.
        CoroutineScope(Dispatchers.Default).launch {
            val history = FeelingHistory(
                id = workId,
                filterType = FeelingHistoryFilterType.SCHEDULER,
                type = FeelingHistoryType.BLACKLIST,
                date = Date(),
                status = workState,
                scheduledDate = Date(Date().time + TimeUnit.DAYS.toMillis(SendFeelingNotificationScheduler.defaultDelayInDays))
            )
            saveFeelingHistoryUseCase.execute(listOf(history))
        }
    }

    override fun shouldScheduleBlackList(countVal: Int, delayInDays: Long): Boolean {
        return if (isDefaultDelayDisabled()) {
            false
        } else {
            // With a delay of 7, counts of 7 or more schedule work, and 6 or less do not.
            countVal >= delayInDays
        }
    }

    override fun cancelPendingWork() {
        // Must match the tag added in enqueueWork, or cancellation misses the enqueued work.
        WorkManager.getInstance(this.context).cancelAllWorkByTag("br.com.velrerix.feeling_black_list_worker_tag")
    }

    private fun mapWorkStateToStatus(workStateString: String): FeelingHistoryStatus {
        // Matches WorkInfo.State names; BLOCKED, FAILED and CANCELLED all fall through to ERROR.
        return when (workStateString) {
            "SUCCEEDED" -> FeelingHistoryStatus.SUCCESS
            "RUNNING" -> FeelingHistoryStatus.LOADING
            "ENQUEUED" -> FeelingHistoryStatus.LOADING
            else -> FeelingHistoryStatus.ERROR
        }
    }

    private fun getDelayUntilNextMonday(): Long {
        val calendar = Calendar.getInstance()
        if (isMondayMorning(calendar)) {
            // abs keeps the delay non-negative; e.g. Monday 08:30 gives the gap to that same day's
            // atNineAm(), while Sunday evening steps one day ahead in the loop below.
            return abs(calendar.atNineAm().timeInMillis - Date().time)
        }

        do {
            // Steps forward one day at a time, so a Monday after 9 targets the next Monday;
            // Calendar rolls the year over when the day passes the year's end.
            calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) + 1)
        } while (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY)

        return abs(calendar.atNineAm().timeInMillis - Date().time)
    }

    private fun isMondayMorning(calendar: Calendar): Boolean {
        return calendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY &&
                calendar.get(Calendar.HOUR_OF_DAY) < 9
    }

    override fun enqueueWork(lastAnswered: Int, delayInDays: Long) {
        // daysSinceAnswered 0 (count 7, delay 7) picks the remember type with getDelayUntilNext();
        // count 9 gives 2 and picks the black-list type, delayed to Monday.
        val daysSinceAnswered = lastAnswered - delayInDays.toInt()
        val waitUntil = if (daysSinceAnswered == 0) {
            "br.com.velrerix.feeling_notification_worker_type_remember" to getDelayUntilNext()
        } else {
            "br.com.velrerix.feeling_notification_worker_type_black_list" to getDelayUntilNextMonday()
        }

        // Repeats every defaultDelayInDays days after a first run that waits waitUntil.second
        // milliseconds; the chosen type string reaches the worker as input data.
        val work = PeriodicWorkRequestBuilder<SendFeelingNotificationWorker>(
            repeatInterval = SendFeelingNotificationScheduler.defaultDelayInDays,
            TimeUnit.DAYS
        )
            .setInitialDelay(waitUntil.second, TimeUnit.MILLISECONDS)
            .addTag("br.com.velrerix.feeling_black_list_worker_tag")
            .setInputData(
                Data.Builder()
                    .put("br.com.velrerix.feeling_notification_worker_type", waitUntil.first)
                    .build()
            )
            .build()

        // This is the same condition shouldScheduleBlackList tests, so via setupNotifications it
        // always holds and only direct calls can be stopped here.
        if (lastAnswered >= delayInDays.toInt()) {
            WorkManager.getInstance(context).enqueue(work)
            observeWorkStatus(work.id)
        }
    }

    private fun observeWorkStatus(workId: UUID) {
        val workInfo =
            WorkManager.getInstance(context).getWorkInfoByIdLiveData(workId)

        // observeForever has no lifecycle owner and is never removed, so every state change of
        // this work saves the history entry of its id again. It must be called on the main thread.
        launch {
            workInfo.observeForever { workInfoState ->
                workInfoState?.let { info ->
                    saveNotificationInfo(workId, info.state.toString())
                }
            }
        }
    }
}
