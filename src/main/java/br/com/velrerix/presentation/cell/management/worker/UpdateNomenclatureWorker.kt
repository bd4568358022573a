/*
 * Downloads the nomenclatures through the API and stores them as JSON in the app session under
 * PREFERENCES_NOMENCLATURE. Koin supplies the API through KoinComponent because WorkManager builds
 * the worker. Any exception makes WorkManager retry the work later.
 */
package br.com.velrerix.presentation.cell.management.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import br.com.velrerix.data.network.service.VelreRixApi
import com.google.gson.Gson
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import session.AppSession

/** Fetches the church's nomenclature (its names for cells, leaders...) into the session at each start. */
class UpdateNomenclatureWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params), KoinComponent {
    private val api: VelreRixApi by inject()

    override suspend fun doWork(): Result = runCatching { api.getNomenclatures() }.fold(
        { nomenclatures ->
            AppSession.getInstance().putString("PREFERENCES_NOMENCLATURE", Gson().toJson(nomenclatures))
            Result.success()
        },
        { Result.retry() },
    )
}
