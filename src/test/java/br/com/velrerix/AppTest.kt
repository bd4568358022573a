package br.com.velrerix

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import br.com.velrerix.backend.BackendStub
import br.com.velrerix.models.BasicUserPerson
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Shadows.shadowOf
import session.AppSession
import java.io.File

/** The app started from its manifest, with the backend stand-in up and its data fresh. */
@RunWith(AppTestRunner::class)
abstract class AppTest {
    /**
     * The test application is the app's own class, started from its manifest.
     */
    val app: VelreRixApp get() = ApplicationProvider.getApplicationContext()

    @Before
    fun startBackend() {
        // Needs Koin already started by the app. The base URL is set before any request of the
        // test.
        GlobalContext.get().setProperty("api.base.url", BackendStub.start())
        // The backend data is reset for every test.
        BackendStub.reset()
    }

    /** Clears the process-wide state the app leaves, so the next test starts a new process. */
    @After
    fun stopApp() {
        // A second startKoin in the same JVM would throw while Koin is still running.
        stopKoin()
        // These are the libraries' private field names; a rename fails every test with
        // NoSuchFieldException.
        fun field(type: Class<*>, name: String) = type.getDeclaredField(name).apply { isAccessible = true }
        // The next getDefault builds a new bus, so this app's subscribers do not reach the next
        // test.
        field(EventBus::class.java, "defaultInstance").set(null, null)
        // Lets androidx.startup run its initializers again at the next start.
        field(AppInitializer::class.java, "sInstance").set(null, null)
        // Lets WorkManager be initialized again at the next start.
        field(WorkManagerImpl::class.java, "sDefaultInstance").set(null, null)
        val process = ProcessLifecycleOwner.get()
        // ProcessLifecycleOwner is a singleton. Its registry, counters and sent flags are set back
        // so the next app sees start and resume events again.
        field(process.javaClass, "registry").set(process, LifecycleRegistry(process))
        listOf("startedCounter", "resumedCounter").forEach { field(process.javaClass, it).setInt(process, 0) }
        listOf("pauseSent", "stopSent").forEach { field(process.javaClass, it).setBoolean(process, true) }
    }

    /** Puts the backend's person [id] in the session, as a login does. */
    fun signIn(id: Long = 1): BasicUserPerson {
        val person = BackendStub.gson.fromJson(BackendStub.data.find("person", id), BasicUserPerson::class.java)
        // These are the same two steps, in the same order, as a successful login.
        AppSession.getInstance().setUser(person)
        AppSession.getInstance().putString("PREFERENCES_AUTHORIZATION_KEY", person.authorization)
        return person
    }

    /** Picks a small image in the picker [sheet] shown over [host]; waits until the backend holds it as person 1's photo. */
    fun pickPhotoFromGallery(host: Activity, sheet: Fragment) {
        sheet.requireView().findViewById<View>(R.id.image_picker_gallery).performClick()
        // The gallery click must start an activity for result on the host.
        val pick = shadowOf(host).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val image = File(app.cacheDir, "gallery.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        // The result is delivered to the host, which has to hand it on to the sheet.
        shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        // Waits for the upload to land as person 1's photo.
        waitUntil { BackendStub.data.find("person", 1)!!.get("photo")?.asString == "data:image/jpg;base64,AQID" }
    }

    /** Runs the main looper until [condition] holds (network answers arrive on other threads). */
    fun waitUntil(condition: () -> Boolean) {
        // 250 rounds of 20 ms give the 5 s in the message, plus the time the looper takes.
        repeat(250) {
            // Runs the tasks that answers posted to the main thread.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("condition not met in 5 s")
    }
}
