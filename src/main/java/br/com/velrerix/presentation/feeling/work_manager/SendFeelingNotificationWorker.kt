/*
 * Runs as a WorkManager job that shows one feeling notification of the type named in its input
 * data. On success it increments the notification counter. It checks for a logged-in session, maps
 * the input string to a notification type and tries to show it. Whatever the outcome, it records a
 * history entry marked SUCCESS or ERROR, then returns the result.
 */
package br.com.velrerix.presentation.feeling.work_manager

import android.content.Context

import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters

import br.com.velrerix.domain.model.feeling.FeelingHistoryFilterType
import br.com.velrerix.domain.model.feeling.FeelingHistoryStatus
import br.com.velrerix.domain.model.feeling.FeelingHistoryType
import br.com.velrerix.presentation.feeling.notification.FeelingNotificationManager
import br.com.velrerix.presentation.feeling.notification.FeelingNotificationManager.NotificationType

import h8.FeelingHistory
import p9.SaveFeelingHistoryUseCase
import p9.FeelingNotificationState

import session.AppSession

import java.util.Date
import java.util.UUID

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SendFeelingNotificationWorker(
    appContext: Context,
    params: WorkerParameters,
) : Worker(appContext, params),
    KoinComponent {
    /**
     * Dependencies are resolved lazily from Koin on first use in doWork.
     */
    private val feelingNotificationManager: FeelingNotificationManager by inject()
    private val feelingCounter: FeelingNotificationState by inject()
    private val feelingHistoryRepository: SaveFeelingHistoryUseCase by inject()

    override fun doWork(): Result {
        val session = AppSession.instance
        // With no user the job fails before showing anything, and no history entry is saved.
        if (session.user == null) return Result.failure()

        // A missing or unrecognised type string falls back to COMMON.
        val inputType = when (inputData.getString("br.com.velrerix.feeling_notification_worker_type")) {
            "br.com.velrerix.feeling_notification_worker_type_remember" -> NotificationType.REMEMBER
            "br.com.velrerix.feeling_notification_worker_type_black_list" -> NotificationType.BLACK_LIST
            else -> NotificationType.COMMON
        }
        val result = try {
            feelingNotificationManager.showNotification(inputType)
            // This runs only after showNotification returns, so a thrown exception leaves the
            // counter unchanged.
            feelingCounter.increment()
            Result.success(
                Data.Builder().putString("br.com.velrerix.feeling_notification_worker_type", inputType.name).build(),
            )
        } catch (e: Exception) {
            Result.failure()
        }
        // The history status comes from the result type, so a failure caught above is stored as
        // ERROR.
        saveNotificationInfo(createFeelingHistory(inputType, if (result is Result.Success) FeelingHistoryStatus.SUCCESS else FeelingHistoryStatus.ERROR))
        return result
    }

    private fun createFeelingHistory(inputType: NotificationType, status: FeelingHistoryStatus): FeelingHistory {
        return FeelingHistory(
            id = UUID.randomUUID(),
            filterType = FeelingHistoryFilterType.NOTIFICATION,
            type = when (inputType) {
                // REMEMBER and COMMON are both recorded as RECURRENT.
                NotificationType.BLACK_LIST -> FeelingHistoryType.BLACKLIST
                else -> FeelingHistoryType.RECURRENT
            },
            date = Date(),
            status = status,
        )
    }

    companion object

    private fun saveNotificationInfo(feelingHistory: FeelingHistory) {
        // The save is launched without being awaited, so doWork can return before the history is
        // written.
        CoroutineScope(Dispatchers.Default).launch {
            feelingHistoryRepository.execute(listOf(feelingHistory))
        }
    }
}
