/*
 * Boots the app from its manifest and checks the start-up wiring: the session's bundle id, logout
 * and session-reset subscribers on the default EventBus, a launcher intent that points at the
 * splash, and a splash that shows the app name.
 */
package br.com.velrerix

import android.widget.TextView
import br.com.velrerix.presentation.base.activity.BaseSplashActivity
import events.LogoutEvent
import events.SessionResetEvent
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import session.AppSession

class AppStartTest : AppTest() {
    @Test
    fun appStartsFromTheManifestAndOpensTheSplash() {
        assertEquals("br.com.velrerix", AppSession.getInstance().bundleId)
        assertTrue(EventBus.getDefault().hasSubscriberForEvent(LogoutEvent::class.java))
        assertTrue(EventBus.getDefault().hasSubscriberForEvent(SessionResetEvent::class.java))

        // The launcher intent comes from the merged manifest, so this fails if another activity
        // becomes the launcher.
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(BaseSplashActivity::class.java.name, launcher.component!!.className)
        val splash = Robolectric.buildActivity(BaseSplashActivity::class.java, launcher).setup().get()
        val texts = mutableListOf<CharSequence>()
        // Walks the view tree depth-first and collects the text of every TextView.
        fun collect(view: android.view.View) {
            if (view is TextView) texts.add(view.text)
            if (view is android.view.ViewGroup) (0 until view.childCount).forEach { collect(view.getChildAt(it)) }
        }
        collect(splash.window.decorView)
        assertTrue(texts.contains("VelreRix"))
    }
}
