/*
 * Runs UpdateNomenclatureWorker once through WorkManager's test builder and checks that
 * GetNomenclatureValueUseCase then returns the names the backend holds.
 */
package br.com.velrerix

import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import br.com.velrerix.backend.BackendStub
import br.com.velrerix.domain.usecase.nomenclature.GetNomenclatureValueUseCase
import br.com.velrerix.presentation.cell.management.worker.UpdateNomenclatureWorker
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class UpdateNomenclatureWorkerTest : AppTest() {
    @Test
    fun updateNomenclatureWorkerStoresTheChurchNamesWhereTheMenuProcessorReadsThem() {
        // Changes nomenclature record 1, which the assertions below read back under the "cell"
        // key.
        BackendStub.data.update("nomenclature", 1, JsonObject().apply { addProperty("value", "Pequeno grupo") })

        // runBlocking waits for the worker's result on the test thread.
        val result = runBlocking { TestListenableWorkerBuilder<UpdateNomenclatureWorker>(app).build().doWork() }

        assertEquals(ListenableWorker.Result.success(), result)
        assertEquals("Pequeno grupo", GetNomenclatureValueUseCase().execute("cell"))
        // The unchanged leader name is stored too, so the worker writes more than the edited
        // entry.
        assertEquals("Líder", GetNomenclatureValueUseCase().execute("leader"))
    }
}
