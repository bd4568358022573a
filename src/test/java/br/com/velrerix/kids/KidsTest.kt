/*
 * Drives the kids screens through Compose semantics against BackendStub's kids data: list loading
 * and retry, kid detail and edit form, kid and guardian registration, notification answers,
 * reservations, check-in with and without a printer code, and check-out. Each test signs in as
 * needed, opens KidsHomeActivity and waits for text with shows(); many then read BackendStub
 * records to check what was sent. The @Before hook points Compose's Koin lookup at whichever Koin
 * is current.
 */
package br.com.velrerix.kids

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import br.com.velrerix.AppTest
import br.com.velrerix.backend.BackendStub
import br.com.velrerix.presentation.kids.KidsHomeActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.koin.compose.LocalKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import androidx.compose.runtime.CompositionLocal
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import android.Manifest
import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.onLast
import com.google.gson.JsonObject
import com.google.zxing.client.android.Intents
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

class KidsTest : AppTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** koin-compose keeps the first Koin's root scope for good; each test starts its own Koin. */
    @OptIn(KoinInternalApi::class)
    @Before
    fun useThisTestsKoin() {
        // Reads the private default-value holder of LocalKoinScope by reflection; if the library
        // renames this field or current$delegate, getDeclaredField throws NoSuchFieldException.
        val holder = CompositionLocal::class.java.getDeclaredField("defaultValueHolder").apply { isAccessible = true }.get(LocalKoinScope)
        // The replacement lazy reads GlobalContext only when Compose first asks for the scope, so
        // it resolves to the Koin current at that moment.
        holder.javaClass.getDeclaredField("current\$delegate").apply { isAccessible = true }
            .set(holder, lazy { GlobalContext.get().scopeRegistry.rootScope })
    }

    /**
     * Returns the scenario so tests can reach the activity for back presses and activity results.
     */
    private fun open() = ActivityScenario.launch(KidsHomeActivity::class.java)

    /**
     * Matches by substring so text inside longer strings such as "name · kinship" counts; if the
     * wait ends in an AssertionError it prints the unmerged semantics tree and rethrows, so the
     * test still fails.
     */
    private fun shows(text: String) = try {
        waitUntil { compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }
    } catch (e: AssertionError) {
        println(compose.onRoot(useUnmergedTree = true).printToString()); throw e
    }

    @Test
    fun kidsListRetriesAfterErrorAndFabActionsToastOnEmptyList() {
        // Opened before sign-in, the list request fails and only the retry button shows.
        open()
        shows("Tentar novamente")
        compose.onNodeWithContentDescription("Mais opções").performClick()
        // With no kids loaded, check-in only shows a toast.
        compose.onNodeWithContentDescription("Check-in").performClick()
        assertEquals("Cadastre uma criança para fazer o check-in.", ShadowToast.getTextOfLatestToast())

        signIn()
        // After sign-in, the same screen's retry loads the kids.
        compose.onNodeWithText("Tentar novamente").performClick()
        shows("Lucas Souza")
        compose.onNodeWithText("Ana Souza").assertIsDisplayed()
    }

    @Test
    fun kidDetailShowsRestrictionsHistoryAndKidsOfTheSameGuardian() {
        signIn()
        open()
        shows("Lucas Souza")
        // Opening a kid shows its food restriction, classroom, entry time and the other kid of the
        // same guardian.
        compose.onNodeWithText("Lucas Souza").performClick()
        shows("Sem lactose")
        compose.onNodeWithText("Possui restrição alimentar").assertIsDisplayed()
        compose.onNodeWithText("TURMA 5 A 7 ANOS").assertExists()
        compose.onNodeWithText("Entrada: 09:05").assertExists()
        compose.onNodeWithText("Ana Souza").assertExists()

        // In the edit form an empty restriction ("" for allergy) is off, like the detail's "Sem alergias".
        compose.onNodeWithContentDescription("Editar").performClick()
        // The accept button is at the end of the scrollable term, so it is scrolled into reach
        // before the click.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Aceitar"))
        compose.onNodeWithText("Aceitar").performClick()
        compose.onNodeWithText("Continuar").performClick()
        shows("Possui alergias")
        // The switches: photo, food ("Sem lactose"), allergy (""), special needs ("").
        compose.onAllNodes(isToggleable())[1].assertIsOn()
        compose.onAllNodes(isToggleable())[2].assertIsOff()
    }

    /** Fills the kid form's required fields for a boy, then saves him and waits for the success dialog. */
    private fun saveBoyInKidForm(name: String, birthday: String, kinship: String) {
        compose.onNodeWithText("Digite o nome").performTextInput(name)
        compose.onNodeWithText("DD/MM/AAAA").performTextInput(birthday)
        // The first "Selecione" field is the gender picker; "Masculino" is later stored as "M".
        compose.onAllNodes(hasText("Selecione"))[0].performClick()
        compose.onNodeWithText("Masculino").performClick()
        // The kinship field may sit below the visible area, so it is scrolled to before it is
        // clicked.
        compose.onNodeWithText("Selecione o parentesco").performScrollTo().performClick()
        compose.onNodeWithText(kinship).performClick()
        compose.onNodeWithText("Continuar").performClick()
        // Continuar moves to the next step; the test waits for its save button.
        shows("Salvar")
        compose.onNodeWithText("Salvar").performClick()
        shows("Criança cadastrada!")
    }

    @Test
    fun registerKidAcceptsTermValidatesFormAndShowsTheKidInTheList() {
        signIn()
        open()
        shows("Lucas Souza")
        compose.onNodeWithContentDescription("Mais opções").performClick()
        compose.onNodeWithContentDescription("Nova criança").performClick()
        shows("Titulares")
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Aceitar"))
        compose.onNodeWithText("Aceitar").performClick()
        // Continuing with the empty form shows the required-field error.
        compose.onNodeWithText("Continuar").performClick()
        shows("Campo obrigatório")

        saveBoyInKidForm("Pedro Souza", "01022015", "Mãe")
        compose.onNodeWithText("Finalizar").performClick()
        shows("Pedro Souza")
        // The newest kid record keeps the birthday as the typed digits and the gender as "M".
        val saved = BackendStub.data.list("kids_child").last()
        assertEquals("01022015", saved.get("birthday").asString)
        assertEquals("M", saved.get("gender").asString)
    }

    @Test
    fun guardianAddedAfterRegisteringAKidLeadsBackToAFreshKidsList() {
        signIn()
        val scenario = open()
        fab("Nova criança")
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Aceitar"))
        compose.onNodeWithText("Aceitar").performClick()
        saveBoyInKidForm("Rafael Costa", "14092016", "Pai")
        // From the success dialog, adding a guardian opens the guardian form.
        compose.onNodeWithText("Adicionar responsável").performClick()
        shows("Nome completo")
        compose.onNodeWithText("Nome completo").performTextInput("Paulo Costa")
        // The same held press as in the guardian-form test, so the kinship menu opens once.
        compose.onNodeWithText("Selecione o parentesco").performScrollTo().performTouchInput { down(center); advanceEventTime(200); up() }
        compose.onNodeWithText("Pai").performClick()
        compose.onNodeWithText("Salvar").performScrollTo().performClick()
        // The guardian list shows each entry as name, a middle dot and the kinship.
        shows("Paulo Costa · Pai")
        // Going back from the guardian list lands on the kids list, which now includes the kid
        // just saved.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        shows("Rafael Costa")
    }

    @Test
    fun guardianFormSavesAGuardianShownInTheList() {
        signIn()
        open()
        compose.onNodeWithContentDescription("Responsáveis").performClick()
        // With no guardians the empty-state text shows; index 0 takes the first node carrying the
        // add text.
        shows("Nenhum responsável cadastrado.")
        compose.onAllNodes(hasText("Adicionar responsável"))[0].performClick()
        shows("Salvar")
        // Saving the empty form shows the required-field error.
        compose.onNodeWithText("Salvar").performClick()
        shows("Campo obrigatório")
        compose.onNodeWithText("Nome completo").performTextInput("José Souza")
        // A press held over several frames opens the menu once.
        compose.onNodeWithText("Selecione o parentesco").performScrollTo().performTouchInput { down(center); advanceEventTime(200); up() }
        compose.onNodeWithText("Avô/Avó").performClick()
        compose.onNodeWithText("Salvar").performScrollTo().performClick()
        shows("José Souza · Avô/Avó")
        // The single saved guardian stores the picked "Avô/Avó" as "grandparent".
        assertEquals("grandparent", BackendStub.data.list("kids_guardian").single().get("kinship").asString)
    }

    @Test
    fun notificationAnswerIsSentToTheBackend() {
        signIn()
        open()
        compose.onNodeWithContentDescription("Avisos").performClick()
        shows("Passeio da turma")
        compose.onNodeWithText("Culto das crianças").assertIsDisplayed()
        // Answering "Sim" marks notification 1 as authorized in BackendStub.
        compose.onNodeWithText("Sim").performClick()
        shows("Autorizado")
        assertEquals("authorized", BackendStub.data.find("kids_notification", 1)!!.get("authorization").asString)
    }

    private fun fab(option: String) {
        // Waits for the first kid in the list so the list has loaded before the menu opens, then
        // picks the option by content description.
        shows("Lucas Souza")
        compose.onNodeWithContentDescription("Mais opções").performClick()
        compose.onNodeWithContentDescription(option).performClick()
    }

    /**
     * Requires a click action, so a plain label with the same text is not matched instead.
     */
    private fun click(text: String) = compose.onNode(hasText(text) and hasClickAction()).performClick()

    /**
     * BackendStub reservation records whose status is still "reserved".
     */
    private fun reserved() = BackendStub.data.list("kids_reservation").filter { it.get("status").asString == "reserved" }

    @Test
    fun reservationsCancelOneThenAllAfterConfirming() {
        signIn()
        // Adds two reserved entries for children 2 and 3 of person 1 in classroom 1.
        listOf(2L, 3L).forEach { kid ->
            BackendStub.data.insert("kids_reservation", JsonObject().apply {
                addProperty("person_id", 1); addProperty("child_id", kid); addProperty("classroom_id", 1); addProperty("status", "reserved")
            })
        }
        open()
        fab("Reservas")
        shows("Aninha")
        // The first cancel button belongs to the kid named in the confirmation that follows.
        compose.onAllNodes(hasText("Cancelar reserva"))[0].performClick()
        shows("Deseja cancelar a reserva de Lucas Souza?")
        compose.onNodeWithText("Sim").performClick()
        // One cancel leaves two reserved, so three were reserved before it.
        waitUntil { reserved().size == 2 }
        shows("Bia")
        compose.onNodeWithText("Cancelar todas as reservas").performClick()
        shows("Deseja cancelar todas as reservas?")
        // Confirming cancels every reservation, leaving none with status "reserved".
        compose.onNodeWithText("Sim").performClick()
        shows("Nenhuma reserva")
        assertEquals(0, reserved().size)
    }

    /** The classroom list gets the height the kids leave: a taller phone. */
    @Test
    @Config(qualifiers = "h720dp")
    fun createReservationPicksDateKidAndClassroomOrSaysNoClassroomFits() {
        signIn()
        open()
        fab("Reservas")
        shows("Nova reserva")
        compose.onNodeWithText("Nova reserva").performClick()
        shows("Selecione a data")
        click("Selecione a data")
        // This date has no fitting classroom, so the empty message and a back button show.
        compose.onNodeWithText("2025-06-08").performClick()
        shows("Nenhuma turma disponível")
        compose.onNodeWithText("Voltar").performClick()
        // The field now shows the date picked before; a date with classrooms brings up three
        // toggles, and the second one is ticked.
        click("2025-06-08")
        compose.onNodeWithText("2025-06-01").performClick()
        waitUntil { compose.onAllNodes(isToggleable()).fetchSemanticsNodes().size == 3 }
        compose.onAllNodes(isToggleable())[1].performClick()
        // Held for a while, the classroom field opens its menu once.
        val field = compose.onNode(hasText("Turma") and hasClickAction())
        // The press is held by advancing the Compose main clock 500 ms between down and up.
        field.performTouchInput { down(center) }
        compose.mainClock.advanceTimeBy(500)
        field.performTouchInput { up() }
        compose.onNodeWithText("Turma 2 a 4 anos").performClick()
        compose.onNodeWithText("Reservar").performClick()
        shows("Reserva feita!")
        // The dialog names only the kid ticked for the reservation.
        compose.onNode(hasText("• Ana Souza\n\n", substring = true)).assertExists()
        assertEquals(0, compose.onAllNodes(hasText("• Lucas Souza", substring = true)).fetchSemanticsNodes().size)
        compose.onNodeWithText("Fechar").performClick()
        shows("Aninha")
        // The new reservation is for child 2 in classroom 2, the class picked above.
        assertEquals(listOf(2L, 2L), reserved().last().let { listOf(it.get("child_id").asLong, it.get("classroom_id").asLong) })
    }

    @Test
    fun checkInWithoutReservationShowsTheQrPageWhoseValidationLeadsToCheckout() {
        signIn()
        open()
        fab("Check-in")
        shows("Lucas Souza")
        // Check-in without a reservation lists the kids to tick.
        compose.onNodeWithText("Sem reserva").performClick()
        shows("Ana Souza")
        // Ticks the last toggle, the kid who later appears on the code page.
        compose.onAllNodes(isToggleable()).onLast().performClick()
        click("Turma")
        compose.onNodeWithText("Turma 2 a 4 anos").performClick()
        compose.onNodeWithText("Continuar").performClick()
        // The code page shows CI-3; validating it sets reservation 3 to checked_in and offers the
        // way to check-out.
        shows("Código: CI-3")
        compose.onNodeWithText("Código de check-in").assertExists()
        compose.onNodeWithText("Ana Souza").assertExists()
        compose.onNodeWithText("Código validado").performClick()
        shows("Check-in realizado!")
        compose.onNodeWithText("O check-in das crianças foi confirmado.").assertExists()
        compose.onNodeWithText("Ir para o check-out").performClick()
        shows("Gerar QR Code")
        assertEquals("checked_in", BackendStub.data.find("kids_reservation", 3)!!.get("status").asString)
    }

    @Test
    fun checkInWithPrinterShowsQrPageWhenNotPrintedAndSuccessWhenPrinted() {
        signIn()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val scenario = open()
        fab("Check-in")
        shows("Lucas Souza")
        compose.onAllNodes(isToggleable())[0].performClick()
        compose.onNodeWithText("Continuar").performClick()
        shows("Ler QR Code da impressora")
        // Presses the scan button, takes the activity it started for a result and answers
        // RESULT_OK with the code in ZXing's scan result extra.
        fun scan(code: String) {
            compose.onNodeWithText("Ler QR Code da impressora").performClick()
            compose.waitForIdle()
            scenario.onActivity {
                val request = shadowOf(it).nextStartedActivityForResult
                shadowOf(it).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra(Intents.Scan.RESULT, code))
            }
        }
        // The first code leads to the QR page with CI-3; the second, after going back, leads to
        // the confirmed check-in.
        scan("IMPRESSORA-2")
        shows("Código: CI-3")
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        scan("IMPRESSORA-1")
        shows("O check-in das crianças foi confirmado.")
        // Voltar from the success page returns to a screen listing the kids.
        compose.onNodeWithText("Voltar").performClick()
        shows("Ana Souza")
    }

    @Test
    fun checkoutTicksCheckedInKidsAndShowsTheSignedCode() {
        signIn()
        open()
        fab("Check-out")
        shows("Bia Souza")
        // Generating with no kid ticked ends on the failure page, whose retry returns to the list.
        compose.onNodeWithText("Gerar QR Code").performClick()
        shows("Check-out não realizado")
        compose.onNodeWithText("Tentar novamente").performClick()
        compose.onAllNodes(isToggleable())[0].performClick()
        compose.onNodeWithText("Gerar QR Code").performClick()
        // With the first kid ticked the code is CO-2, and validating it stores CO-2 on reservation
        // 2.
        shows("Código: CO-2")
        compose.onNodeWithText("Código de check-out").assertExists()
        compose.onNodeWithText("Código validado").performClick()
        shows("Check-out realizado!")
        assertEquals("CO-2", BackendStub.data.find("kids_reservation", 2)!!.get("check_out_code").asString)
    }
}
