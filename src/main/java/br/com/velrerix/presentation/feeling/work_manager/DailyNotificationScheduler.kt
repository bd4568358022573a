/*
 * Keeps one recurring daily feeling reminder in WorkManager and records each state it passes
 * through. setupNotifications clears any work under the common tag, reads a counter through the
 * parent class, and builds and enqueues a periodic request when the counter is below the delay or
 * the delay is disabled. A main-thread LiveData observer then turns every WorkInfo state change
 * into a FeelingHistory record, saved on a background dispatcher under the work's own id.
 */
package br.com.velrerix.presentation.feeling.work_manager

import android.content.Context
import androidx.work.Data
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import br.com.velrerix.domain.model.feeling.FeelingHistoryFilterType
import br.com.velrerix.domain.model.feeling.FeelingHistoryStatus
import br.com.velrerix.domain.model.feeling.FeelingHistoryType
import h8.FeelingHistory
import p9.SaveFeelingHistoryUseCase
import p9.ReminderPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext

internal class DailyNotificationScheduler(
    getLastFeelingAnsweredCounter: ReminderPreferences,
    private val saveFeelingHistoryUseCase: SaveFeelingHistoryUseCase,
    private val context: Context
) : SendFeelingNotificationScheduler(getLastFeelingAnsweredCounter) {
    /**
     * Each read builds a fresh SupervisorJob, so every launch from this scope gets its own parent
     * job and starts on the main thread.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + SupervisorJob()

    override fun setupNotifications(delay: Long) {
        // Cancelling first means a repeated setup replaces the earlier periodic work instead of
        // adding a second copy under the same tag.
        cancelPendingWork()
        val lastFeelingAnsweredCounter = getLastFeelingAnsweredCounter()
        val newCount = lastFeelingAnsweredCounter.count()
        if (shouldReschedule(newCount, delay)) {
            enqueueNotificationWork(newCount, delay)
        }
    }

    override fun shouldReschedule(
        newCount: Int,
        delay: Long
    ): Boolean {
        // Example: count 2 with delay 3 passes; count 3 with delay 3 passes only when
        // isDelayDisabled() is true.
        return newCount < delay || isDelayDisabled()
    }

    override fun cancelPendingWork() {
        WorkManager.getInstance(context).cancelAllWorkByTag("br.com.velrerix.feeling_common_worker_tag")
    }

    override fun enqueueNotificationWork(
        newCount: Int,
        delay: Long
    ) {
        val delayUntilNext = getDelayUntilNext()
        val data =
            Data.Builder().putString(
                "br.com.velrerix.feeling_notification_worker_type",
                "br.com.velrerix.feeling_notification_worker_type_common"
            ).build()
        // Repeats every defaultStep days, with the first run pushed back by getDelayUntilNext()
        // milliseconds; the input data marks the run for SendFeelingNotificationWorker as the
        // common kind.
        val workRequest =
            PeriodicWorkRequestBuilder<SendFeelingNotificationWorker>(
                defaultStep,
                TimeUnit.DAYS
            )
                .setInitialDelay(delayUntilNext, TimeUnit.MILLISECONDS)
                .addTag("br.com.velrerix.feeling_common_worker_tag")
                .setInputData(data)
                .build()
        // This second check enqueues only while the count is at most the delay, whatever
        // isDelayDisabled() returned.
        if (newCount <= delay.toInt()) {
            WorkManager.getInstance(context).enqueue(workRequest)
            observeWorkStatus(workRequest.id)
        }
    }

    private fun observeWorkStatus(workId: UUID) {
        val workManager = WorkManager.getInstance(context)
        // The observer is never removed, so it stays registered for every later state change of
        // this work. observeForever must be called on the main thread.
        launch {
            workManager.getWorkInfoByIdLiveData(workId).observeForever { workInfo: WorkInfo? ->
                workInfo?.let {
                    val status = it.state.toString()
                    saveNotificationInfo(workId, status)
                }
            }
        }
    }

    private fun saveNotificationInfo(workId: UUID, status: String) {
        val feelingHistoryStatus = mapWorkStateToStatus(status)
        CoroutineScope(Dispatchers.Default).launch {
            // Every state change writes a record whose id is the work id, with scheduledDate one
            // repeat interval after now, for example 86,400,000 ms later when defaultStep is 1.
            val feelingHistory = FeelingHistory(
                id = workId,
                filterType = FeelingHistoryFilterType.SCHEDULER,
                type = FeelingHistoryType.RECURRENT,
                date = Date(),
                status = feelingHistoryStatus,
                scheduledDate = Date(Date().time + TimeUnit.DAYS.toMillis(defaultStep))
            )
            saveFeelingHistoryUseCase.execute(listOf(feelingHistory))
        }
    }

    private fun mapWorkStateToStatus(state: String): FeelingHistoryStatus {
        // Matches the names of WorkInfo.State values, so BLOCKED also ends up as ERROR.
        return when (state) {
            "SUCCEEDED" -> FeelingHistoryStatus.SUCCESS
            "RUNNING", "ENQUEUED" -> FeelingHistoryStatus.LOADING
            else -> FeelingHistoryStatus.ERROR // "FAILED", "CANCELLED", etc.
        }
    }
}
