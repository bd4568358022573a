/*
 * Runs the donation flows end to end with Robolectric, against a backend stub that declines
 * billing until approveBilling is called. The tests start from the donation options screen, or
 * show the donation info sheet in a bare host. They fill in amounts, add and remove saved cards,
 * confirm, and read the stored donation record. The helpers walk the view tree for shown text and
 * idle the main looper for 50 ms in each waitUntil poll. A card is added by driving the card form
 * activity and feeding its result back by hand.
 */
package br.com.velrerix.presentation.donation

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.AppTest
import br.com.velrerix.R
import br.com.velrerix.backend.BackendStub
import br.com.velrerix.domain.model.donation.DonationType
import br.com.velrerix.presentation.creditcard.AddCreditCardActivity
import br.com.velrerix.presentation.donation.options.DonationsActivity
import br.com.velrerix.presentation.donation.options.info.DonationInfoFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The tall screen keeps every row of the card lists laid out, so RecyclerView.childCount equals
 * the number of rows.
 */
@Config(qualifiers = "w400dp-h2000dp")
class DonationsTest : AppTest() {
    @Before
    fun signInMaria() {
        // Each test starts signed in, since the options, cards and donations are loaded for the
        // signed-in person.
        signIn()
    }

    @Test
    fun donatingFromTheOptionsChecksTheAmountManagesCardsIsDeclinedByDefaultAndApprovedOnceBillingIs() {
        val activity = Robolectric.buildActivity(DonationsActivity::class.java).setup().get()
        val root = activity.window.decorView
        // The options load asynchronously. The one to open is found by its shown text.
        waitFor { text(root, "Oferta missionária") != null }
        text(root, "Oferta missionária")!!.performClick()
        val amount = activity.findViewById<EditText>(R.id.amountEditText)
        val next = activity.findViewById<Button>(R.id.amountNextButton)
        // An amount of 2 is below the minimum. Next then shows a hint beginning with the minimum
        // instead of moving on.
        amount.setText("2")
        next.performClick()
        waitFor { activity.findViewById<TextView>(R.id.amountHint).text.startsWith("O valor mínimo é R$") }

        amount.setText("8")
        next.performClick()
        val cards = activity.findViewById<RecyclerView>(R.id.creditCardList)
        // Two rows: row 0 is the new-card row, and row 1 is the one card already saved in the
        // stub.
        waitFor { cards.childCount == 2 }
        assertFalse(activity.findViewById<Button>(R.id.billetBtn).isEnabled)

        addCardThroughTheForm(activity, cards)
        waitFor { cards.childCount == 3 }
        // Row 1 is the previously saved card. Removing it leaves the new-card row and the card
        // just added, which ends in 2222.
        cards.getChildAt(1).findViewById<Button>(R.id.btnRemove).performClick()
        waitFor { cards.childCount == 2 && text(cards, "Final 2222") != null }

        activity.findViewById<Button>(R.id.confirmButton).performClick()
        // The stub declines card billing by default, so confirming shows the declined message in a
        // dialog.
        waitFor { text(dialogRoot(), "Pagamento recusado pela operadora") != null }
        // Billing is approved before the dialog is dismissed. Dismissing returns to an empty
        // amount step, so the whole flow is run again from the amount.
        BackendStub.approveBilling()
        dialogRoot().findViewById<Button>(R.id.messageDialogPositive).performClick()
        waitFor { amount.isShown && amount.text.isEmpty() }
        amount.setText("50")
        next.performClick()
        waitFor { cards.childCount == 2 }
        // Choosing monthly before confirming is what stores recurrence MONTHLY.
        activity.findViewById<View>(R.id.monthlyRadioButton).performClick()
        activity.findViewById<Button>(R.id.confirmButton).performClick()
        waitFor { text(dialogRoot(), "Doação realizada") != null }
        // single() also proves the declined attempt stored no donation.
        val donation = BackendStub.data.list("donation").single()
        assertEquals(50.0, donation.get("amount").asDouble, 0.0)
        assertEquals("MONTHLY", donation.get("recurrence").asString)
        // Id 2 is the card added through the form, the only saved card left after the removal.
        assertEquals(2L, donation.get("credit_card_id").asLong)
    }

    @Test
    fun aLaterCardChosenBeforeTheCardsShrinkGivesWayToTheFirst() {
        // A copy of card 1 with another number is inserted. The list then has three rows: the
        // new-card row and two saved cards.
        BackendStub.data.insert("credit_card", BackendStub.data.find("credit_card", 1)!!.deepCopy().apply { addProperty("number", "**** **** **** 3333") })
        val activity = Robolectric.buildActivity(DonationsActivity::class.java).setup().get()
        val root = activity.window.decorView
        waitFor { text(root, "Oferta missionária") != null }
        text(root, "Oferta missionária")!!.performClick()
        activity.findViewById<EditText>(R.id.amountEditText).setText("8")
        activity.findViewById<Button>(R.id.amountNextButton).performClick()
        val cards = activity.findViewById<RecyclerView>(R.id.creditCardList)
        waitFor { cards.childCount == 3 }
        // The later saved card, row 2, is chosen before the list shrinks.
        cards.getChildAt(2).findViewById<View>(R.id.cardCreditCard).performClick()

        // Both saved cards are removed elsewhere; a card added now is the only one listed.
        BackendStub.data.list("credit_card").clear()
        // After the clear, the list is only the new-card row and the added card, so row 2 no
        // longer exists. Confirm must still reach the billing decline, paying with the remaining
        // card.
        addCardThroughTheForm(activity, cards)
        waitFor { cards.childCount == 2 }
        activity.findViewById<Button>(R.id.confirmButton).performClick()
        waitFor { text(dialogRoot(), "Pagamento recusado pela operadora") != null }
    }

    @Test
    fun donationSheetChecksValueAndDocumentThenPaysByBilletOnceBillingIsApproved() {
        // A bare AppCompatActivity hosts the sheet. Donation type 2 is read from the stub's JSON
        // with the stub's Gson and passed as the fragment argument.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val type = BackendStub.gson.fromJson(BackendStub.data.find("donation_type", 2), DonationType::class.java)
        DonationInfoFragment()
            .apply { arguments = bundleOf("DONATION_TYPE_ARGUMENT" to type) }
            .show(host.supportFragmentManager, "donation")
        // Lets the dialog fragment commit and show before its views are searched.
        idle()
        val sheet = dialogRoot()
        val value = sheet.findViewById<EditText>(R.id.valueEditText)
        // R$ 5,00 is under this type's minimum, and the error text ends with that minimum, 10,00.
        value.setText("R$ 5,00")
        sheet.findViewById<Button>(R.id.nextButton).performClick()
        assertTrue(value.error.toString().endsWith("10,00"))
        value.setText("R$ 50,00")
        sheet.findViewById<Button>(R.id.nextButton).performClick()
        // A valid value flips the sheet to page index 1, where the card list loads.
        assertEquals(1, sheet.findViewById<ViewFlipper>(R.id.viewFlipper).displayedChild)
        waitFor { sheet.findViewById<RecyclerView>(R.id.creditCardList).childCount == 2 }

        // Choosing billet brings up the CPF field. Confirm is then checked empty, with a value
        // rejected as invalid, and with one that passes.
        sheet.findViewById<Button>(R.id.billetBtn).performClick()
        val cpf = sheet.findViewById<EditText>(R.id.cpf)
        val confirm = sheet.findViewById<Button>(R.id.confirmButton)
        confirm.performClick()
        assertEquals("Informe o CPF ou CNPJ", cpf.error)
        cpf.setText("11111111111")
        confirm.performClick()
        assertEquals("CPF inválido", cpf.error)
        cpf.setText("52998224725")
        confirm.performClick()
        // Billet generation is declined by the stub until billing is approved. Approval then lets
        // the retry from the dialog's positive button succeed.
        waitFor { text(dialogRoot(), "Não foi possível gerar o boleto") != null }
        BackendStub.approveBilling()
        dialogRoot().findViewById<Button>(R.id.messageDialogPositive).performClick()
        waitFor { text(dialogRoot(), "Boleto gerado") != null }
        // single() shows that only the approved attempt was stored.
        val donation = BackendStub.data.list("donation").single()
        assertEquals("BILLET", donation.get("payment_method").asString)
        assertEquals("52998224725", donation.get("cpf").asString)
        assertEquals(50.0, donation.get("amount").asDouble, 0.0)
    }

    /**
     * The decor view of the latest dialog. It needs a dialog to have been shown, otherwise the !!
     * throws.
     */
    private fun dialogRoot(): View = ShadowDialog.getLatestDialog().window!!.decorView

    /**
     * Runs main looper work due within the next 50 ms of clock, so delayed posts and frames move
     * forward.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /**
     * Idling inside each poll moves the looper forward, so async results and layout land between
     * checks of the condition.
     */
    private fun waitFor(condition: () -> Boolean) = waitUntil {
        idle()
        condition()
    }

    /**
     * Every view under root, including root, depth first.
     */
    private fun all(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    /**
     * The first shown TextView whose text contains value. isShown skips hidden pages, and contains
     * lets a card's last digits match.
     */
    private fun text(root: View, value: String) =
        all(root).filterIsInstance<TextView>().firstOrNull { it.text.toString().contains(value) && it.isShown }

    /** Adds the card 5555 4444 3333 2222 through the list's new-card row and its form. */
    private fun addCardThroughTheForm(activity: Activity, cards: RecyclerView) {
        // Row 0 of the card list is the new-card row.
        cards.getChildAt(0).findViewById<View>(R.id.cardNewCard).performClick()
        // Started activities are popped until the card form's request. Any started before it are
        // thrown away.
        val request = generateSequence { shadowOf(activity).nextStartedActivityForResult }
            .first { it.intent.component?.className == AddCreditCardActivity::class.java.name }
        // The form is built from the captured intent. Its result intent is then delivered to the
        // donation screen by hand through receiveResult under the original request.
        val form = Robolectric.buildActivity(AddCreditCardActivity::class.java, request.intent).setup().get()
        form.findViewById<EditText>(R.id.cardNumberEditText).setText("5555444433332222")
        form.findViewById<EditText>(R.id.holderNameEditText).setText("MARIA SOUZA")
        form.findViewById<EditText>(R.id.expirationEditText).setText("10/31")
        form.findViewById<EditText>(R.id.cvvEditText).setText("123")
        form.findViewById<Button>(R.id.saveCardButton).performClick()
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(form).resultIntent)
    }
}
