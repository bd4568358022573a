/*
 * Checks that the splash, for a signed-in user with pending terms, starts TermsOfUseActivity with
 * the terms as parcelable extras. It then checks that accepting them leaves UserManager with no
 * pending terms, so a later checkTermsOfUse starts nothing but the home.
 */
package br.com.velrerix

import android.content.Intent
import br.com.velrerix.domain.model.termsofuse.TermsOfUse
import br.com.velrerix.presentation.base.activity.BaseSplashActivity
import br.com.velrerix.presentation.termsofuse.TermsOfUseActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import br.com.velrerix.activities.HomeActivity
import user.UserManager

class TermsOfUseTest : AppTest() {
    @Test
    fun pendingTermsOpenOnForegroundAndAcceptingClearsThem() {
        signIn()
        Robolectric.buildActivity(BaseSplashActivity::class.java).setup()

        // Receives the first started intent that is not HomeActivity; the polling lambda assigns
        // it when found.
        var started: Intent? = null
        // The splash also opens the home for the user in session.
        waitUntil { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className != HomeActivity::class.java.name }?.also { started = it } != null }
        assertEquals(TermsOfUseActivity::class.java.name, started!!.component!!.className)
        // The terms travel as a parcelable array extra, and their titles are compared in order.
        val terms = started!!.getParcelableArrayExtra("TERMS_OF_USE_LIST")!!.map { (it as TermsOfUse).title }
        assertEquals(listOf("Termos de uso", "Política de privacidade"), terms)

        val screen = Robolectric.buildActivity(TermsOfUseActivity::class.java, started).setup().get()
        screen.findViewById<android.view.View>(R.id.terms_of_use_accept).performClick()
        // Accepting finishes the screen once the acceptance is handled.
        waitUntil { screen.isFinishing }

        val userManager = GlobalContext.get().get<UserManager>()
        // After acceptance, getTermsOfUse(true) emits an empty list.
        assertEquals(emptyList<TermsOfUse>(), runBlocking { userManager.getTermsOfUse(true).first() })
        app.checkTermsOfUse(true)
        // Gives the asynchronous check at least half a second of sleep across ten rounds before
        // asserting that nothing else was started.
        repeat(10) { waitUntil { true }; Thread.sleep(50) }
        assertNull(generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className != HomeActivity::class.java.name })
    }
}
