/*
 * Enqueues one run of UpdateUserWorker through WorkManager when the app starts, with no
 * dependencies on other initializers.
 */
package br.com.velrerix.domain.initializer

import android.content.Context
import androidx.startup.Initializer
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import br.com.velrerix.presentation.user.widgets.worker.UpdateUserWorker

class UpdateUserWorkerInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        initUpdateUserWorker(context)
    }

    fun initUpdateUserWorker(context: Context) {
        // The request has no constraints and no unique name, so each process start enqueues
        // another run.
        val workerRequest = OneTimeWorkRequest.Builder(UpdateUserWorker::class.java).build()
        val workManager = WorkManager.getInstance(context)
        workManager.enqueue(workerRequest)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return mutableListOf()
    }
}
