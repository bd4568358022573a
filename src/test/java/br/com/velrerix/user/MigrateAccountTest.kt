/*
 * Drives the account migration screens under Robolectric against the in-memory BackendStub,
 * checking both what the backend stored and how the screens end. The tests cover four cases. One
 * links a Google account through a dialog and a sign-in activity. One moves a Facebook account to
 * e-mail and password, confirmed by an e-mailed token with a resend cooldown. One checks the
 * e-mail offered to a user whose tertiaryGroup is cleared. The last takes a token page kept in the
 * back stack through recreate and destroy. Each test signs in first and uses waitUntil to poll for
 * results that arrive asynchronously.
 */
package br.com.velrerix.user

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import br.com.velrerix.AppTest
import br.com.velrerix.R
import br.com.velrerix.backend.BackendStub
import br.com.velrerix.presentation.user.migrate_account.MigrateAccountDialogFragment
import br.com.velrerix.presentation.user.migrate_account.MigrateAccountTokenFragment
import br.com.velrerix.presentation.user.migrate_account.MigrateFacebookAccountActivity
import com.google.android.gms.auth.api.identity.SignInActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import session.AppSession

class MigrateAccountTest : AppTest() {
    /**
     * Reads the latest dialog shown, so it stays null until a dialog holding this button is the
     * most recent one; waitUntil polls it.
     */
    private fun successButton(): View? = ShadowDialog.getLatestDialog()?.findViewById(R.id.success_dialog_success_btn)

    @Test
    fun migratingToGoogleLinksTheAccountAndTheSuccessDialogClosesTheScreen() {
        signIn()
        // The test later expects this same address as the person's google_email.
        shadowOf(AccountManager.get(app)).addAccount(Account("maria.souza@gmail.com", "com.google"))
        // A bare AppCompatActivity hosts the dialog so its fragment manager, started requests and
        // activity results can be driven through shadowOf(host).
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        MigrateAccountDialogFragment.newInstance().show(host.supportFragmentManager, "migrate_account")
        waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.btn_google) != null }
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btn_google).performClick()

        // The Google button starts an IntentSender request through the host, and Robolectric
        // records it rather than running it.
        waitUntil { shadowOf(host).lastIntentSenderRequest != null }
        val request = shadowOf(host).lastIntentSenderRequest
        // Sending the request starts an activity, whose intent nextStartedActivity then yields to
        // build the sign-in activity.
        request.send()
        val chooser = Robolectric.buildActivity(SignInActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The chooser's result is handed back by hand with the request's own code, so the host's
        // pending request gets it.
        shadowOf(host).callOnActivityResult(request.requestCode, shadowOf(chooser).resultCode, shadowOf(chooser).resultIntent)

        waitUntil { successButton() != null }
        // The backend's Google branch writes the account's address into the signed-in person's
        // google_email.
        assertEquals("maria.souza@gmail.com", BackendStub.data.find("person", 1)!!.get("google_email").asString)
        successButton()!!.performClick()
        assertTrue(host.isFinishing)
    }

    @Test
    fun facebookMigrationConfirmsTheEmailedTokenAndResendsItAfterTheCooldown() {
        signIn()
        // The screen opens with the signed-in user's e-mail already filled in.
        val screen = Robolectric.buildActivity(MigrateFacebookAccountActivity::class.java).setup().get()
        assertEquals("maria@velrerix.com.br", screen.findViewById<EditText>(R.id.email).text.toString())
        screen.findViewById<EditText>(R.id.email).setText("maria.nova@velrerix.com.br")
        screen.findViewById<EditText>(R.id.password).setText("nova123")
        // Sending makes the backend store one pending account_migration with a fresh 6-character
        // token, and the page moves on to the token step.
        screen.findViewById<Button>(R.id.send_button).performClick()
        waitUntil { screen.findViewById<View>(R.id.confirm_button) != null }

        val resend = screen.findViewById<Button>(R.id.resend_token_btn)
        // Resend stays disabled until 60 seconds pass, and idleFor advances the main looper's
        // clock so the cooldown ends without real waiting.
        assertFalse(resend.isEnabled)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertTrue(resend.isEnabled)
        // Resend makes the backend replace the pending migration's token; after the toast the
        // cooldown starts again, so the button is disabled once more.
        resend.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Enviamos um novo código." }
        assertFalse(resend.isEnabled)

        // There is only one send, so single() finds one row, and it is read after the resend so it
        // holds the current token.
        val token = BackendStub.data.list("account_migration").single().get("token").asString
        val tokenField = screen.findViewById<EditText>(R.id.confirmation_token_edt)
        val confirm = screen.findViewById<Button>(R.id.confirm_button)
        // Five of the six characters leave confirm disabled; only the full token enables it.
        tokenField.setText(token.take(5))
        assertFalse(confirm.isEnabled)
        tokenField.setText(token)
        confirm.performClick()
        waitUntil { successButton() != null }
        // Confirming copies the pending e-mail and password into the person's user.
        assertEquals("maria.nova@velrerix.com.br", BackendStub.data.find("person", 1)!!.getAsJsonObject("user").get("email").asString)
        successButton()!!.performClick()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aUserWithoutAChurchIsOfferedTheirEmail() {
        // Replaces the session user with a copy whose tertiaryGroup is null; the same e-mail must
        // still be offered.
        AppSession.getInstance().setUser(signIn().copy(tertiaryGroup = null))
        val screen = Robolectric.buildActivity(MigrateFacebookAccountActivity::class.java).setup().get()
        assertEquals("maria@velrerix.com.br", screen.findViewById<EditText>(R.id.email).text.toString())
    }

    @Test
    fun aTokenPageLeftInTheBackStackCloses() {
        signIn()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        // commitNow adds the token page at once, before the next transaction replaces it.
        controller.get().supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, MigrateAccountTokenFragment.newInstance("maria.nova@velrerix.com.br", "nova123")).commitNow()
        // The back-stack entry keeps the token page while its view is destroyed; commit is
        // asynchronous, so the idle below runs it.
        controller.get().supportFragmentManager.beginTransaction().replace(android.R.id.content, Fragment()).addToBackStack(null).commit()
        shadowOf(Looper.getMainLooper()).idle()
        // Restored in the back stack, the page has no view when the screen closes.
        controller.recreate()
        // Runs the lifecycle to its end; the test has no assertions and passes only if none of
        // these steps throws.
        controller.pause().stop().destroy()
    }
}
