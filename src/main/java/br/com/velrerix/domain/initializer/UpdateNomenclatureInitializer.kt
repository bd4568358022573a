/*
 * Enqueues one run of UpdateNomenclatureWorker through WorkManager when the app starts, with no
 * dependencies on other initializers.
 */
package br.com.velrerix.domain.initializer

import android.content.Context
import androidx.startup.Initializer
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import br.com.velrerix.presentation.cell.management.worker.UpdateNomenclatureWorker

class UpdateNomenclatureInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        initUpdateNomenclature(context)
    }

    fun initUpdateNomenclature(context: Context) {
        // No constraints, delay or unique name are set, so every process start adds another
        // request.
        val workerRequest = OneTimeWorkRequest.Builder(UpdateNomenclatureWorker::class.java).build()
        val workManager = WorkManager.getInstance(context)
        // Enqueue only schedules the run; WorkManager runs the worker later, in the background.
        workManager.enqueue(workerRequest)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return mutableListOf()
    }
}
