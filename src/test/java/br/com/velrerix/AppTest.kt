package br.com.velrerix

import android.os.Looper
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import br.com.velrerix.backend.BackendStub
import br.com.velrerix.models.BasicUserPerson
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import session.AppSession

/** The app started from its manifest, with the backend stand-in up and its data fresh. */
@RunWith(AppTestRunner::class)
abstract class AppTest {
    val app: VelreRixApp get() = ApplicationProvider.getApplicationContext()

    @Before
    fun startBackend() {
        GlobalContext.get().setProperty("api.base.url", BackendStub.start())
        BackendStub.reset()
    }

    /** Clears the process-wide state the app leaves, so the next test starts a new process. */
    @After
    fun stopApp() {
        stopKoin()
        fun field(type: Class<*>, name: String) = type.getDeclaredField(name).apply { isAccessible = true }
        field(EventBus::class.java, "defaultInstance").set(null, null)
        field(AppInitializer::class.java, "sInstance").set(null, null)
        field(WorkManagerImpl::class.java, "sDefaultInstance").set(null, null)
        val process = ProcessLifecycleOwner.get()
        field(process.javaClass, "registry").set(process, LifecycleRegistry(process))
        listOf("startedCounter", "resumedCounter").forEach { field(process.javaClass, it).setInt(process, 0) }
        listOf("pauseSent", "stopSent").forEach { field(process.javaClass, it).setBoolean(process, true) }
    }

    /** Puts the backend's person [id] in the session, as a login does. */
    fun signIn(id: Long = 1): BasicUserPerson {
        val person = BackendStub.gson.fromJson(BackendStub.data.find("person", id), BasicUserPerson::class.java)
        AppSession.getInstance().setUser(person)
        AppSession.getInstance().putString("PREFERENCES_AUTHORIZATION_KEY", person.authorization)
        return person
    }

    /** Runs the main looper until [condition] holds (network answers arrive on other threads). */
    fun waitUntil(condition: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("condition not met in 5 s")
    }
}
