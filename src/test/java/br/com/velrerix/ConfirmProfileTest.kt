/*
 * Checks profile confirmation end to end against BackendStub. Signed-in person 1 sees their name
 * and birthday in the dialog. Confirming marks them validated in both the session and the backend
 * and opens ProfileHomeActivity, where a saved CPF reaches the backend.
 */
package br.com.velrerix

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import br.com.velrerix.backend.BackendStub
import br.com.velrerix.presentation.profile.confirm_profile.ConfirmProfileFragment
import br.com.velrerix.presentation.profile.home.page.ProfileHomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import session.AppSession

class ConfirmProfileTest : AppTest() {
    @Test
    fun confirmingValidatesTheMemberAndOpensTheEditableProfileHome() {
        signIn()
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = ConfirmProfileFragment().also { it.show(host.supportFragmentManager, "customDialog") }
        // The dialog fills in from a network answer, so the test waits for the name before it
        // reads the other fields.
        waitUntil { dialog.view?.findViewById<TextView>(R.id.tv_name)?.text == "Maria Souza" }
        assertEquals("Aniversário", dialog.requireView().findViewById<TextView>(R.id.tv_label).text)
        // The birthday is shown as day and month only.
        assertEquals("12/05", dialog.requireView().findViewById<TextView>(R.id.tv_value).text)

        dialog.requireView().findViewById<TextView>(R.id.btn_confirm).performClick()
        // The session flag is polled first, and the activity launch is polled separately
        // afterwards.
        waitUntil { AppSession.getInstance().getUser()!!.wasUserValidated == true }
        var intent: Intent? = null
        waitUntil {
            // Each pass drains every started intent, so the profile home's intent is found
            // wherever it falls among the others.
            val all = generateSequence { shadowOf(app).nextStartedActivity }.toList()
            intent = all.firstOrNull { it.component?.className == ProfileHomeActivity::class.java.name }
            intent != null
        }
        // The validation must also be stored in the backend, not only in the session.
        assertTrue(BackendStub.data.find("person", 1)!!.get("was_user_validated").asBoolean)

        val home = Robolectric.buildActivity(ProfileHomeActivity::class.java, intent).setup().get()
        val email = home.findViewById<EditText>(R.id.edt_email)
        // The edit screen loads the person itself, so the test waits for the e-mail before it
        // edits.
        waitUntil { email.text.toString() == "maria@velrerix.com.br" }
        // 12345678909 is a CPF whose two check digits match under ValidationUtils.isValidCpf.
        home.findViewById<EditText>(R.id.edt_cpf).setText("12345678909")
        home.findViewById<TextView>(R.id.btn_save).performClick()
        waitUntil { BackendStub.data.find("person", 1)!!.get("cpf")?.asString == "12345678909" }
    }
}
