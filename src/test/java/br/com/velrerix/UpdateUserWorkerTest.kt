/*
 * Runs UpdateUserWorker once after a backend-side rename and checks that the session user is
 * reloaded from BackendStub.
 */
package br.com.velrerix

import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import br.com.velrerix.backend.BackendStub
import br.com.velrerix.presentation.user.widgets.worker.UpdateUserWorker
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import session.AppSession

class UpdateUserWorkerTest : AppTest() {
    @Test
    fun updateUserWorkerReloadsTheSessionPersonFromTheBackend() {
        signIn()
        // The edit happens after sign-in, so the session still holds the old name until the worker
        // runs.
        BackendStub.data.update("person", 1, JsonObject().apply { addProperty("full_name", "Maria Souza Lima") })

        val result = runBlocking { TestListenableWorkerBuilder<UpdateUserWorker>(app).build().doWork() }

        assertEquals(ListenableWorker.Result.success(), result)
        val person = AppSession.getInstance().getUser()!!
        assertEquals("Maria Souza Lima", person.fullName)
        // The authorization still holds the expected token, so reloading the person keeps it.
        assertEquals("Token maria-1", person.authorization)
    }
}
