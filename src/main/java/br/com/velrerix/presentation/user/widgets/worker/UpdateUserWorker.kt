package br.com.velrerix.presentation.user.widgets.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import user.UserManager

/** Reloads the signed-in person from the backend into the session at each start. */
class UpdateUserWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params), KoinComponent {
    private val userManager: UserManager by inject()

    /**
     * Any exception from updateUser asks WorkManager to retry later with backoff; only a normal
     * return counts as success.
     */
    override suspend fun doWork(): Result =
        runCatching { userManager.updateUser() }.fold({ Result.success() }, { Result.retry() })
}
