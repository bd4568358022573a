/*
 * Covers sign-in under Robolectric. BaseSplashActivity with no user starts LoginActivity, and each
 * test then fills fields by id, clicks, and follows the activities and results the app records.
 * nextStarted polls the application's started intents, because backend calls finish on other
 * threads. chooseGoogleAccount completes a Google sign-in by sending the host's intent-sender
 * request, building SignInActivity and feeding its result back. LoginEvents counts
 * LoginSuccessEvent posts on the default EventBus, and the session is checked through AppSession.
 */
package br.com.velrerix.user

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import br.com.velrerix.AppTest
import br.com.velrerix.R
import br.com.velrerix.backend.BackendStub
import br.com.velrerix.presentation.base.activity.BaseSplashActivity
import br.com.velrerix.presentation.pendingpayment.PendingPaymentActivity
import br.com.velrerix.presentation.termsofuse.TermsOfUseActivity
import br.com.velrerix.presentation.user.login.LoginActivity
import br.com.velrerix.presentation.user.password.PasswordRecoveryActivity
import br.com.velrerix.presentation.user.register.RegisterActivity
import br.com.velrerix.activities.HomeActivity
import com.google.android.gms.auth.api.identity.SignInActivity
import events.LoginSuccessEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.koin.core.context.GlobalContext
import session.AppSession

class LoginTest : AppTest() {
    /**
     * Registered on the default EventBus only by the tests that need it; count rises once per
     * posted LoginSuccessEvent.
     */
    class LoginEvents {
        var count = 0

        @Subscribe
        fun onLogin(event: LoginSuccessEvent) {
            count++
        }
    }

    private fun openLogin(): LoginActivity {
        // Only the splash is built; with no signed-in user it starts the login screen, which is
        // then built from that intent.
        Robolectric.buildActivity(BaseSplashActivity::class.java).setup()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
    }

    private fun Activity.fill(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun Activity.click(id: Int) = findViewById<Button>(id).performClick()

    private fun nextStarted(type: Class<*>? = null): Intent {
        var started: Intent? = null
        // Every polled intent is removed from the queue, so intents of another type are dropped,
        // not kept for a later call; started holds the first match.
        waitUntil { shadowOf(app).nextStartedActivity?.takeIf { type == null || it.component?.className == type.name }?.also { started = it } != null }
        return started!!
    }

    /** The device's Google account chooser (the Google Identity stand-in) answers the host's sign-in request. */
    private fun chooseGoogleAccount(host: Activity) {
        // Waits until the host has issued its intent-sender request.
        waitUntil { shadowOf(host).lastIntentSenderRequest != null }
        val request = shadowOf(host).lastIntentSenderRequest
        request.send()
        val chooser = Robolectric.buildActivity(SignInActivity::class.java, nextStarted()).setup().get()
        // The chooser's result code and data go back to the host under the request's own code.
        shadowOf(host).callOnActivityResult(request.requestCode, shadowOf(chooser).resultCode, shadowOf(chooser).resultIntent)
    }

    @Test
    fun emailLoginValidatesStoresTheSessionPostsTheEventChecksTermsAndGoesHome() {
        val events = LoginEvents().also { EventBus.getDefault().register(it) }
        val login = openLogin()
        // Empty fields fail with a toast.
        login.click(R.id.login_button)
        assertEquals("Preencha o e-mail e a senha.", ShadowToast.getTextOfLatestToast())
        login.fill(R.id.email, "maria@velrerix")
        login.fill(R.id.password, "senha123")
        login.click(R.id.login_button)
        // This e-mail is rejected with its own toast.
        assertEquals("E-mail inválido.", ShadowToast.getTextOfLatestToast())

        login.fill(R.id.email, "maria@velrerix.com.br")
        login.click(R.id.login_button)
        // home and the terms check both start a screen; their order depends on the threads
        val started = setOf(nextStarted().component!!.className, nextStarted().component!!.className)
        assertEquals(setOf(HomeActivity::class.java.name, TermsOfUseActivity::class.java.name), started)
        // A single login posts exactly one LoginSuccessEvent.
        assertEquals(1, events.count)
        // The session holds the authorization value and the user the backend returned.
        assertEquals("Token maria-1", AppSession.getInstance().getString("PREFERENCES_AUTHORIZATION_KEY"))
        assertEquals("Maria Souza", AppSession.getInstance().getUser()!!.fullName)
    }

    @Test
    fun aLoginStartedForAResultReturnsOk() {
        val caller = Robolectric.buildActivity(PendingPaymentActivity::class.java).setup().get()
        // Started for a result, with request code 7, from the caller.
        LoginActivity.launch(caller, 7)
        val login = Robolectric.buildActivity(LoginActivity::class.java, nextStarted()).setup().get()
        login.fill(R.id.email, "maria@velrerix.com.br")
        login.fill(R.id.password, "senha123")
        login.click(R.id.login_button)
        waitUntil { login.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
    }

    @Test
    fun aPendingPaymentOpensItsScreen() {
        val login = openLogin()
        login.fill(R.id.email, "jose@velrerix.com.br")
        login.fill(R.id.password, "senha456")
        login.click(R.id.login_button)
        assertEquals(PendingPaymentActivity::class.java.name, nextStarted().component!!.className)
        // The login screen finishes too.
        assertTrue(login.isFinishing)
    }

    @Test
    fun googleLoginOfANewAccountOpensRegisterWithItAndRegisteringLogsInAndGoesHome() {
        val events = LoginEvents().also { EventBus.getDefault().register(it) }
        val account = Account("joao@gmail.com", "com.google")
        // The account's given_name user data supplies the register form's first name.
        shadowOf(AccountManager.get(app)).addAccount(account)
        AccountManager.get(app).setUserData(account, "given_name", "João")
        val login = openLogin()
        login.click(R.id.google_sign_in_button)
        chooseGoogleAccount(login)

        // An account the backend does not know leads to RegisterActivity, filled in from the
        // account.
        val request = nextStarted(RegisterActivity::class.java)
        val register = Robolectric.buildActivity(RegisterActivity::class.java, request).setup().get()
        assertEquals("joao@gmail.com", register.findViewById<EditText>(R.id.email).text.toString())
        assertEquals("João", register.findViewById<EditText>(R.id.first_name).text.toString())
        register.fill(R.id.last_name, "Pereira")
        register.click(R.id.register_button)
        waitUntil { register.isFinishing }
        assertEquals("João Pereira", AppSession.getInstance().getUser()!!.fullName)
        // The register result marks e-mail validation as not needed.
        assertEquals(false, shadowOf(register).resultIntent.getBooleanExtra("PARAM_NEED_VALIDATE_EMAIL", true))
        // Delivering the register result to the login screen completes the sign-in and starts
        // home.
        shadowOf(login).receiveResult(request, shadowOf(register).resultCode, shadowOf(register).resultIntent)
        nextStarted(HomeActivity::class.java)
        assertEquals(1, events.count)
    }

    @Test
    fun aGoogleLoginThatCannotReachTheBackendHidesItsProgressAndSaysSo() {
        shadowOf(AccountManager.get(app)).addAccount(Account("joao@gmail.com", "com.google"))
        val login = openLogin()
        // Setting Koin's base-url property to an unreachable local port makes the backend call
        // fail.
        GlobalContext.get().setProperty("api.base.url", "http://127.0.0.1:1/")
        login.click(R.id.google_sign_in_button)
        chooseGoogleAccount(login)
        waitUntil { ShadowToast.getTextOfLatestToast() == "Não foi possível concluir. Tente novamente." }
        // The progress dialog must be gone after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun registeringWithEmailHandsTheCredentialsBackToLoginWhichThenLogsIn() {
        val login = openLogin()
        login.click(R.id.register_button)
        // Register is started for a result, read from the login screen's own shadow.
        val request = shadowOf(login).nextStartedActivityForResult
        val register = Robolectric.buildActivity(RegisterActivity::class.java, request.intent).setup().get()
        listOf(R.id.first_name to "Ana", R.id.last_name to "Costa", R.id.email to "ana@velrerix.com.br", R.id.password to "abc123")
            .forEach { (id, text) -> register.fill(id, text) }
        register.click(R.id.register_button)
        waitUntil { register.isFinishing }
        // The register result hands the new credentials to login, which fills in its e-mail field.
        shadowOf(login).receiveResult(request.intent, shadowOf(register).resultCode, shadowOf(register).resultIntent)
        assertEquals("ana@velrerix.com.br", login.findViewById<EditText>(R.id.email).text.toString())

        // The password was handed back as well, so the login succeeds without it being typed
        // again.
        login.click(R.id.login_button)
        waitUntil { AppSession.getInstance().getUser()?.fullName == "Ana Costa" }
    }

    @Test
    fun passwordRecoverySendsForAKnownEmailOnly() {
        val login = openLogin()
        login.click(R.id.password_recovery_button)
        val recovery = Robolectric.buildActivity(PasswordRecoveryActivity::class.java, nextStarted()).setup().get()
        recovery.fill(R.id.email, "ninguem@velrerix.com.br")
        recovery.click(R.id.send_button)
        // An unknown address only shows a toast, and the screen stays open.
        waitUntil { ShadowToast.getTextOfLatestToast() == "E-mail não cadastrado." }
        recovery.fill(R.id.email, "maria@velrerix.com.br")
        recovery.click(R.id.send_button)
        waitUntil { recovery.isFinishing }
        // A known address stores exactly one recovery row, for that person's id.
        assertEquals(1L, BackendStub.data.list("password_recovery").single().get("person_id").asLong)
    }
}
