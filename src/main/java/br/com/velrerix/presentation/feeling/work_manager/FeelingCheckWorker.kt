/*
 * Runs as a WorkManager job that rebuilds both feeling notification schedules, the daily one and
 * the blacklist one, then reports success; the companion enqueues it as a single named one-time
 * job.
 */
package br.com.velrerix.presentation.feeling.work_manager

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker.Result
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.Worker
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class FeelingCheckWorker(appContext: Context, params: WorkerParameters) :
    Worker(appContext, params), KoinComponent {
    /**
     * Koin resolves both schedulers lazily, on first access inside doWork.
     */
    val dailyNotificationScheduler: DailyNotificationScheduler by inject()
    val blackListScheduler: BlackListNotificationScheduler by inject()
    override fun doWork(): Result {
        dailyNotificationScheduler.setupNotifications()
        blackListScheduler.setupNotifications()
        // Success is returned whenever both calls return; an exception from either ends the run as
        // failed.
        return Result.success()
    }

    companion object {
        /** Runs the check once, replacing a run still pending. */
        fun enqueue(context: Context) {
            WorkManager.getInstance(context).enqueueUniqueWork(
                "br.com.velrerix.feeling_check_worker",
                ExistingWorkPolicy.REPLACE,
                OneTimeWorkRequestBuilder<FeelingCheckWorker>().build(),
            )
        }
    }
}
