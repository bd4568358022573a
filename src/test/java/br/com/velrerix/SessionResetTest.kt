/*
 * Checks that restartToSplash ends the session, posts its two EventBus events in order and starts
 * the splash. The test object registers itself as a subscriber, so its onLogout and onSessionReset
 * handlers record each event into events in arrival order.
 */
package br.com.velrerix

import android.content.Intent
import br.com.velrerix.presentation.base.activity.BaseSplashActivity
import events.LogoutEvent
import events.SessionResetEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import session.AppSession

class SessionResetTest : AppTest() {
    /**
     * Filled only by the two handlers below; its order is what the test compares.
     */
    val events = mutableListOf<Any>()

    @Subscribe
    fun onLogout(event: LogoutEvent) {
        events.add(event)
    }

    @Subscribe
    fun onSessionReset(event: SessionResetEvent) {
        events.add(event)
    }

    @Test
    fun restartToSplashClearsTheSessionPostsBothEventsAndOpensTheSplash() {
        signIn()
        AppSession.getInstance().putBoolean("FEELING_MODULE_ENABLED", true)
        // Registering after signIn keeps any events posted during sign-in out of the list.
        EventBus.getDefault().register(this)

        app.restartToSplash()

        val session = AppSession.getInstance()
        assertNull(session.getUser())
        assertNull(session.getString("PREFERENCES_AUTHORIZATION_KEY"))
        // Reading with a false default passes whether the flag was removed or set to false.
        assertEquals(false, session.getBoolean("FEELING_MODULE_ENABLED", false))
        // The already-registered flag survives the reset.
        assertTrue(session.getBoolean("PREFERENCES_USER_ALREADY_MADE_REGISTER", false))
        assertEquals(listOf(LogoutEvent::class.java, SessionResetEvent::class.java), events.map { it.javaClass })
        val started = shadowOf(app).nextStartedActivity
        assertEquals(BaseSplashActivity::class.java.name, started.component!!.className)
        // The splash is started with FLAG_ACTIVITY_NEW_TASK, which Android requires when an
        // activity is started from outside an activity context.
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }
}
