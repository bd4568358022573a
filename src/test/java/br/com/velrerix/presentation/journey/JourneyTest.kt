/*
 * Drives the journey screens of a signed-in user through Compose semantics, checking both the text
 * on screen and the rows the backend stub stores. Each test calls open first, which signs in and
 * launches JourneyActivity. The helpers wait for a text to appear before acting on it, because the
 * screens fill in asynchronously. step finds a row's checkbox by its vertical position, and
 * connection reads a step's completion straight from the stub's data, so each tap can be matched
 * against what was saved.
 */
package br.com.velrerix.presentation.journey

import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import br.com.velrerix.AppTest
import br.com.velrerix.backend.BackendStub
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import kotlin.math.abs
import org.robolectric.annotation.Config

/** A tall screen, so every card of the lists is composed. */
@Config(qualifiers = "w411dp-h2000dp")
class JourneyTest : AppTest() {
    /**
     * An empty compose rule does not set content itself; it attaches to whatever activity the
     * scenario launches.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Set only by open, and used by back and by the final back press in the abandon test, so each
     * test that touches it must call open first.
     */
    private lateinit var scenario: ActivityScenario<JourneyActivity>

    private fun open() {
        signIn()
        scenario = ActivityScenario.launch(JourneyActivity::class.java)
    }

    private fun back() = scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }

    /**
     * Polls for up to 5000 ms until at least one node carries exactly this text; waitUntil throws
     * on timeout, which fails the test.
     */
    private fun waitFor(text: String) = compose.waitUntil(5000) {
        compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()
    }

    private fun click(text: String) {
        waitFor(text)
        compose.onNodeWithText(text).performClick()
    }

    /** The checkbox on the row of step [name]. */
    private fun step(name: String): SemanticsNodeInteraction {
        // The row is found by the vertical centre of its label, and a toggleable node whose centre
        // lies within 1 px of it is taken as that row's checkbox; onNode then expects exactly one
        // such match.
        val row = compose.onNodeWithText(name).fetchSemanticsNode().boundsInRoot.center.y
        return compose.onNode(isToggleable() and SemanticsMatcher("beside $name") { abs(it.boundsInRoot.center.y - row) < 1f })
    }

    private fun connection(id: Long) = BackendStub.data.find("journey_step_connection", id)!!

    @Test
    fun menuRowsOpenMyAndAvailableJourneys() {
        open()
        click("Minhas jornadas")
        waitFor("Curso de casais")
        back()
        click("Jornadas disponíveis")
        waitFor("Curso de liderança")
    }

    @Test
    fun myJourneysShowProgressAndOpenTheDetail() {
        open()
        click("Minhas jornadas")
        waitFor("0% concluído")
        click("Primeiros passos")
        waitFor("Boas-vindas")
    }

    @Test
    fun tickingStepsCompletesThemInOrderAndAbandonLeavesTheTrail() {
        open()
        click("Minhas jornadas")
        click("Primeiros passos")
        click("Batismo")
        waitFor("Fazer o curso de batismo")
        // A step of the later stage stays disabled while the earlier stage still has open steps.
        step("Fazer o curso de batismo").assertIsNotEnabled()
        click("Boas-vindas")
        waitFor("Conhecer a recepção")
        step("Assistir a um culto").performClick()
        // This step starts completed, so the first tap unticks it; the wait follows the stored
        // row, and waitForIdle lets the UI settle before the checkbox is read.
        compose.waitUntil(5000) { !connection(1).get("is_completed").asBoolean }
        compose.waitForIdle()
        step("Assistir a um culto").assertIsOff()
        step("Assistir a um culto").performClick()
        compose.waitUntil(5000) { connection(1).get("is_completed").asBoolean }
        step("Conhecer a recepção").performClick()
        waitFor("50% concluído")
        assertTrue(connection(2).get("is_completed").asBoolean)
        // With both steps of the first stage done, the later step that was disabled above becomes
        // enabled, which is the in-order rule.
        step("Fazer o curso de batismo").assertIsEnabled()

        click("Abandonar jornada")
        click("Sim")
        // Abandoning keeps the user's trail row and only flags it abandoned, then lands on the
        // available list.
        compose.waitUntil(5000) { BackendStub.data.find("journey_user_trail", 1)!!.get("abandoned").asBoolean }
        waitFor("Jornadas disponíveis")
        compose.waitForIdle()
        // Back from that list must finish the activity, so no detail screen is left behind to
        // return to.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed(); assertTrue(it.isFinishing) }
    }

    @Test
    fun startingAnAvailableJourneyPutsItInMyJourneys() {
        open()
        click("Jornadas disponíveis")
        // The available list shows each journey's step count before it is opened.
        waitFor("2 ETAPAS")
        click("Curso de liderança")
        waitFor("Forme-se para liderar uma célula.")
        click("Iniciar plano")
        waitFor("Fundamentos")
        // The newest trail row is the one just started, and its trail_id ties it to the chosen
        // journey.
        val started = BackendStub.data.list("journey_user_trail").last()
        assertEquals(3L, started.get("trail_id").asLong)
        // Back must return to a list that shows the journey just started.
        back()
        waitFor("Curso de liderança")
    }
}
