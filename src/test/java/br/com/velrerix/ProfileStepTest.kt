/*
 * Walks ProfileFlowActivity's address step from empty fields to a saved address: it checks the
 * toast for empty input, the toast for an unknown CEP, the fields filled from a found CEP, and the
 * record BackendStub holds after the flow moves on to the birth-date step.
 */
package br.com.velrerix

import android.widget.EditText
import android.widget.TextView
import br.com.velrerix.backend.BackendStub
import br.com.velrerix.presentation.profile.flow.ProfileFlowActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowToast

class ProfileStepTest : AppTest() {
    @Test
    fun addressStepRefusesEmptyFieldsLooksTheCepUpAndSavesTheAddress() {
        signIn()
        val activity = Robolectric.buildActivity(ProfileFlowActivity::class.java).setup().get()
        // The step's views appear only after the flow loads, so the test waits for the zip field
        // before reading any view.
        waitUntil { activity.findViewById<EditText>(R.id.edt_zip_code) != null }
        val next = activity.findViewById<TextView>(R.id.btn_next)

        // Pressing next with every field empty shows the validation toast.
        next.performClick()
        assertEquals("Preencha os campos corretamente", ShadowToast.getTextOfLatestToast())

        val zipCode = activity.findViewById<EditText>(R.id.edt_zip_code)
        zipCode.setText("99999999")
        waitUntil { ShadowToast.getTextOfLatestToast() == "CEP não encontrado" }
        // A CEP the lookup knows fills street and city; waiting on the street field covers the
        // lookup's asynchronous reply.
        zipCode.setText("01310100")
        waitUntil { activity.findViewById<EditText>(R.id.edt_street).text.toString() == "Avenida Paulista" }
        assertEquals("São Paulo", activity.findViewById<EditText>(R.id.edt_city).text.toString())
        activity.findViewById<EditText>(R.id.edt_number).setText("1000")
        next.performClick()

        waitUntil { activity.findViewById<TextView>(R.id.txt_label)?.text == "Data de nascimento" }
        // The next step comes prefilled with an existing date.
        assertEquals("1990-05-12", activity.findViewById<EditText>(R.id.edt_value).text.toString())
        val person = BackendStub.data.find("person", 1)!!
        // State and country are saved although the test never typed them, so the lookup or the
        // step itself supplies them.
        assertEquals(listOf("01310100", "Avenida Paulista", "1000", "SP", "BR"),
            listOf("zip_code", "street", "number", "state", "country").map { person.get(it).asString })
    }
}
