/*
 * Tests the events area with Robolectric against the backend stub. It covers the calendar on the
 * home events fragment, the event detail with sharing and actions, and ticket purchase with
 * per-CPF limits and payment. It also covers the transaction list with PIX copy, the QR ticket
 * dialog and cancellation. Screens are built directly from intents carrying EXTRA_EVENT_ID, or
 * with no extras for the list. Navigation is checked by popping started intents until one matches.
 * Each wait idles the main looper 50 ms before testing its condition, and payments are declined
 * until approveBilling is called on the stub.
 */
package br.com.velrerix.presentation.event

import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.AppTest
import br.com.velrerix.R
import br.com.velrerix.backend.BackendStub
import br.com.velrerix.presentation.event.custom_views.QuantityStepperView
import br.com.velrerix.presentation.event.pages.detail.EventDetailActivity
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseActivity
import br.com.velrerix.presentation.event.pages.transaction_list.EventTransactionListActivity
import br.com.velrerix.presentation.home.pro.HomeProEventsFragment
import com.google.android.material.textfield.TextInputLayout
import java.time.Duration
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

// A tall screen, so every row of the lists is laid out.
@Config(qualifiers = "w400dp-h2000dp")
class EventsTest : AppTest() {
    /**
     * Each test starts signed in, since events, purchases and transactions belong to the signed-in
     * person.
     */
    @Before
    fun signInMaria() {
        // Runs before every test in the class, so no test depends on another's sign-in.
        signIn()
    }

    @Test
    fun calendarShowsMonthsAndTheirEventsAndOpensTheDetail() {
        // The fragment is added to a bare activity's content with commitNow, so its views exist as
        // soon as the call returns.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, HomeProEventsFragment.newInstance()).commitNow()
        val picker = activity.findViewById<AutoCompleteTextView>(R.id.eventCalendarYearMonthAutocompleteTv)
        // The month picker offers 24 entries.
        assertEquals(24, picker.adapter.count)

        // Index counted from January of this year. A date in month 3 whose day 40 later falls in
        // month 4 gives 0*12 + 4 - 1 = 3. A date in month 12 whose day 40 later falls in month 1
        // of next year gives 1*12 + 1 - 1 = 12.
        val later = LocalDate.now().plusDays(40)
        val month = (later.year - LocalDate.now().year) * 12 + later.monthValue - 1
        // The listener is called with null parent and view, so only the position picks the month.
        picker.onItemClickListener.onItemClick(null, null, month, 0)
        waitFor { text(activity.window.decorView, "Culto de Celebração") != null }
        // The event 40 days ahead is shown with that date in dd/MM/yyyy and the time 19:30.
        assertNotNull(text(activity.window.decorView, "${later.format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))} 19:30"))

        // The current month's index is monthValue - 1, since index 0 is January of this year.
        picker.onItemClickListener.onItemClick(null, null, LocalDate.now().monthValue - 1, 0)
        waitFor { text(activity.window.decorView, "Conferência de Jovens") != null }
        assertNotNull(text(activity.window.decorView, LocalDate.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy"))))
        (text(activity.window.decorView, "Conferência de Jovens")!!.parent as View).performClick()
        // Clicking the title's parent row starts the detail for event id 1.
        assertEquals(1L, started(EventDetailActivity::class.java).getLongExtra("EXTRA_EVENT_ID", 0))
    }

    @Test
    fun detailShowsTheEventSharesItAndRunsItsActions() {
        // Event id 1 is the one whose title, description and program are checked below.
        val intent = Intent(app, EventDetailActivity::class.java).putExtra("EXTRA_EVENT_ID", 1L)
        val activity = Robolectric.buildActivity(EventDetailActivity::class.java, intent).setup().get()
        waitFor { activity.findViewById<TextView>(R.id.eventDetailTitle).text == "Conferência de Jovens" }
        assertTrue(activity.findViewById<TextView>(R.id.eventDetailDescription).text.startsWith("Três dias"))
        assertNotNull(text(activity.window.decorView, "Programação de 1º dia\n19h • 21h30: Culto de abertura"))

        // Share starts a chooser. The intent it wraps under EXTRA_INTENT carries the text.
        shadowOf(activity).clickMenuItem(R.id.action_share)
        val chooser = started { it.action == Intent.ACTION_CHOOSER }
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Vem para a Conferência de Jovens!"))

        // The primary button leads to ticket purchase and the secondary one to the transaction
        // list. Each started() call pops intents until its class is found.
        activity.findViewById<Button>(R.id.primaryButton).performClick()
        started(EventTicketPurchaseActivity::class.java)
        activity.findViewById<Button>(R.id.secondaryButton).performClick()
        started(EventTransactionListActivity::class.java)
    }

    @Test
    fun buyingTicketsKeepsItsChecksIsDeclinedByDefaultAndListsTheTicketOnceApproved() {
        val intent = Intent(app, EventTicketPurchaseActivity::class.java).putExtra("EXTRA_EVENT_ID", 1L)
        val activity = Robolectric.buildActivity(EventTicketPurchaseActivity::class.java, intent).setup().get()
        val root = activity.window.decorView
        // Two steppers, one per ticket type, appear once the event has loaded.
        waitFor { views<QuantityStepperView>(root).size == 2 }
        val (full, promotional) = views<QuantityStepperView>(root)
        // Next with nothing chosen shows the prompt and stays on the page. No shown counter reads
        // 0.
        activity.findViewById<Button>(R.id.nextButton).performClick()
        idle()
        assertNotNull(text(root, "Escolha ao menos um ingresso"))
        assertEquals(null, text(root, "CPFs diferentes necessários: 0"))
        // Within a stepper the last button adds one ticket and the first removes one.
        repeat(3) { views<Button>(full).last().performClick() }
        idle()
        // Three tickets of the type limited to two per CPF need two CPFs; the other type has no per-CPF limit.
        assertEquals(null, text(root, "Escolha ao menos um ingresso"))
        // Exactly one shown counter line exists. Three tickets of a type allowing two per CPF need
        // ceil(3/2) = 2 distinct CPFs.
        assertEquals(listOf("CPFs diferentes necessários: 2"), views<TextView>(root).filter { it.isShown && it.text.startsWith("CPFs") }.map { it.text.toString() })
        views<Button>(promotional).last().performClick()
        // One promotional ticket disables its add button. The ticket is then removed, leaving
        // three full tickets.
        assertTrue(!views<Button>(promotional).last().isEnabled)
        views<Button>(promotional).first().performClick()
        activity.findViewById<Button>(R.id.nextButton).performClick()
        idle()

        // The info page's next button is looked up under the page's ancestor two levels up, not
        // through the activity, because the first page's button has the same id.
        val page = activity.findViewById<ViewGroup>(R.id.fieldsContainer)
        val infoNext = (page.parent.parent as ViewGroup).findViewById<Button>(R.id.nextButton)
        infoNext.performClick()
        idle()
        // Submitting the empty page marks required fields.
        assertTrue(views<TextInputLayout>(page).any { it.error == "Campo obrigatório" })
        // Editable text fields come in groups of three per ticket: name, CPF, email. The
        // click-only date field has inputType 0 and is left out.
        val texts = views<EditText>(page).filter { it.inputType != 0 && it.parent.parent is TextInputLayout && it.id == R.id.editText }
        listOf("Maria Souza", "João Souza", "Ana Souza").forEachIndexed { i, name ->
            texts[i * 3].setText(name)
            texts[i * 3 + 1].setText("52998224725")
            texts[i * 3 + 2].setText("pessoa$i@velrerix.com.br")
        }
        // Picks the M option in every ticket's radio group.
        views<RadioButton>(page).filter { it.text == "M" }.forEach { it.performClick() }
        views<EditText>(page).first { it.id == R.id.eventTicketPurchaseInfoFieldsEditText }.setText("11999998888")
        // The date field opens a DatePickerDialog, and accepting its preset date fills the field.
        views<EditText>(page).first { it.inputType == 0 }.performClick()
        (ShadowDialog.getLatestDialog() as android.app.DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        infoNext.performClick()
        idle()
        // All three tickets share one CPF. With two allowed per CPF, the third ticket's CPF field,
        // texts[7] (group 2, field 1), gets the limit error.
        assertEquals("Limite de ingressos por CPF atingido", (texts[7].parent.parent as TextInputLayout).error)
        texts[7].setText("11144477735")
        // With the third ticket on a second CPF, the page passes and the payment step opens.
        infoNext.performClick()
        idle()

        activity.findViewById<Button>(R.id.payButton).performClick()
        // The stub declines payment by default, and the decline arrives in an AlertDialog.
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val failed = ShadowDialog.getLatestDialog() as AlertDialog
        assertNotNull(text(failed.window!!.decorView, "Pagamento não aprovado"))

        BackendStub.approveBilling()
        // Billing is approved before the positive button is pressed. The button leads to the
        // transaction list.
        failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        started(EventTransactionListActivity::class.java)
        val list = Robolectric.buildActivity(EventTransactionListActivity::class.java).setup().get()
        // A fresh list shows a PIX row with 150,00, the purchase that was just approved.
        waitFor { views<TextView>(list.window.decorView).any { it.text.startsWith("PIX") && it.text.contains("150,00") } }
    }

    @Test
    fun perCpfLimitIsTheTicketTypesOwnWhenATypeWithAHigherLimitComesLast() {
        // Two tickets of a type limited to 1 per CPF, then one of a type limited to 2 per CPF.
        val (limitedToOne, higherLimit) = BackendStub.data.find("events", 1)!!.getAsJsonArray("ticket_types").map { it.asJsonObject }
        // The two ticket types are edited in the stub before the screen loads. The first allows
        // one per CPF, and the second is switched to PER_CPF with two.
        limitedToOne.addProperty("purchase_limit", 1)
        higherLimit.addProperty("limited_purchase_mode", "PER_CPF")
        higherLimit.addProperty("purchase_limit", 2)
        val intent = Intent(app, EventTicketPurchaseActivity::class.java).putExtra("EXTRA_EVENT_ID", 1L)
        val activity = Robolectric.buildActivity(EventTicketPurchaseActivity::class.java, intent).setup().get()
        waitFor { views<QuantityStepperView>(activity.window.decorView).size == 2 }
        val (first, last) = views<QuantityStepperView>(activity.window.decorView)
        // Two tickets of the first type, then one of the second, in screen order.
        repeat(2) { views<Button>(first).last().performClick() }
        views<Button>(last).last().performClick()
        activity.findViewById<Button>(R.id.nextButton).performClick()
        idle()

        val page = activity.findViewById<ViewGroup>(R.id.fieldsContainer)
        // Every third field from index 1 is a CPF, one per ticket in the order chosen.
        val cpfs = views<EditText>(page).filter { it.inputType != 0 && it.parent.parent is TextInputLayout && it.id == R.id.editText }
            .filterIndexed { i, _ -> i % 3 == 1 }
        listOf("52998224725", "52998224725", "11144477735").forEachIndexed { i, cpf -> cpfs[i].setText(cpf) }
        (page.parent.parent as ViewGroup).findViewById<Button>(R.id.nextButton).performClick()
        idle()
        // The error lands on the second ticket. The first type's limit of 1 is applied to its two
        // shared CPFs, not the later type's limit of 2.
        assertEquals("Limite de ingressos por CPF atingido", (cpfs[1].parent.parent as TextInputLayout).error)
    }

    @Test
    fun myTicketsPagesCopiesShowsTheQrAndCancelsAfterConfirmation() {
        val activity = Robolectric.buildActivity(EventTransactionListActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Three transactions once loaded. Row 1 is the PIX one with the copy button.
        waitFor { list.adapter?.itemCount == 3 }
        val pixRow = list.getChildAt(1)

        pixRow.findViewById<Button>(R.id.eventTransactionCopyPix).performClick()
        idle()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copying puts the transaction's PIX code on the system clipboard and shows the copied
        // label.
        assertEquals("00020126580014br.gov.bcb.pix0136velrerix-evento-2", clipboard.primaryClip!!.getItemAt(0).text)
        assertEquals(View.VISIBLE, pixRow.findViewById<View>(R.id.eventTransactionCopied).visibility)

        pixRow.findViewById<Button>(R.id.eventTransactionTickets).performClick()
        // The tickets dialog is ready when its first list has 7 items. Its QR image must then hold
        // a drawable.
        waitFor { views<RecyclerView>((ShadowDialog.getLatestDialog() as AlertDialog).window!!.decorView).first().adapter?.itemCount == 7 }
        val ticketDialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertNotNull(ticketDialog.findViewById<ImageView>(R.id.ivQrcode)!!.drawable)
        ticketDialog.dismiss()

        // Cancel asks for confirmation. Accepting starts the list again and finishes this
        // instance.
        pixRow.findViewById<Button>(R.id.eventTransactionCancel).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val restarted = started(EventTransactionListActivity::class.java)
        // Any true boolean extra is accepted, whatever its key.
        assertTrue(restarted.extras!!.keySet().any { restarted.getBooleanExtra(it, false) })
        assertTrue(activity.isFinishing)
    }

    /** The next activity started that [matches]; others started meanwhile (the terms of use) are passed over. */
    private fun started(matches: (Intent) -> Boolean): Intent {
        // found is set inside the polled lambda. nextStartedActivity pops, so non-matching intents
        // started meanwhile are lost.
        var found: Intent? = null
        waitFor {
            found = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull(matches)
            found != null
        }
        return found!!
    }

    /**
     * Matches by component class name. Intents without a component, such as the chooser, never
     * match.
     */
    private fun started(type: Class<*>) = started { it.component?.className == type.name }

    /**
     * Runs main looper work due within the next 50 ms of clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /** Also lets frames run, so lists lay out their rows. */
    private fun waitFor(condition: () -> Boolean) = waitUntil {
        idle()
        condition()
    }

    /**
     * Every view under root, including root, depth first.
     */
    private fun all(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { all(g.getChildAt(it)) } } ?: emptyList())

    private inline fun <reified T : View> views(root: View): List<T> = all(root).filterIsInstance<T>()

    /**
     * An exact, shown text match, unlike the contains match of the donation tests.
     */
    private fun text(root: View, value: String) = views<TextView>(root).firstOrNull { it.text.toString() == value && it.isShown }
}
