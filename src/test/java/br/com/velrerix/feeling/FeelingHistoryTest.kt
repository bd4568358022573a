/*
 * Seeds three feeling-history records through the use case taken from Koin, opens the history
 * screen and checks it through Compose semantics: the notification list, its date search, the
 * schedules tab and the settings tab. The records are saved before the activity launches so its
 * first load already sees them, and each check waits on text because the screen fills in
 * asynchronously.
 */
package br.com.velrerix.feeling

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import br.com.velrerix.AppTest
import br.com.velrerix.domain.model.feeling.FeelingHistoryFilterType
import br.com.velrerix.domain.model.feeling.FeelingHistoryStatus
import br.com.velrerix.domain.model.feeling.FeelingHistoryType
import br.com.velrerix.presentation.feeling.feeling_history.FeelingHistoryActivity
import h8.FeelingHistory
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.koin.core.context.GlobalContext
import p9.SaveFeelingHistoryUseCase
import java.util.Calendar
import java.util.UUID

class FeelingHistoryTest : AppTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Builds a SUCCESS record at 10:00 on the given day of month index 0 in the year shown; the
     * search typed later matches the two day-9 records but not the day-2 one.
     */
    private fun record(filterType: FeelingHistoryFilterType, type: FeelingHistoryType, day: Int) =
        FeelingHistory(UUID.randomUUID(), filterType, type, Calendar.getInstance().apply { set(2025, 0, day, 10, 0) }.time, FeelingHistoryStatus.SUCCESS)

    /**
     * Polls for up to 5 seconds; onAllNodesWithText returns an empty list instead of failing, so
     * it can be checked repeatedly until a node with exactly this text appears.
     */
    private fun waitForText(text: String) = compose.waitUntil(5_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun historyShowsTheNotificationsSearchedByDateTheSchedulesAndTheSettings() {
        signIn()
        runBlocking {
            GlobalContext.get().get<SaveFeelingHistoryUseCase>().execute(listOf(
                record(FeelingHistoryFilterType.NOTIFICATION, FeelingHistoryType.RECURRENT, 2),
                record(FeelingHistoryFilterType.NOTIFICATION, FeelingHistoryType.BLACKLIST, 9),
                record(FeelingHistoryFilterType.SCHEDULER, FeelingHistoryType.BLACKLIST, 9),
            ))
        }
        ActivityScenario.launch(FeelingHistoryActivity::class.java)

        waitForText("Lembrete de intercessão")
        compose.onNodeWithText("Mensagem de recuperação").assertExists()
        // The only node with a set-text action is the search field; onNode fails if none or
        // several match.
        compose.onNode(hasSetTextAction()).performTextInput("09/01")
        // Filtering is asynchronous, so the test waits for the day-2 entry to vanish before
        // checking that the day-9 notification stays.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Lembrete de intercessão").fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("Mensagem de recuperação").assertExists()

        compose.onNodeWithText("Agendamentos").performClick()
        waitForText("Agendamento de recuperação")

        compose.onNodeWithText("Permissões").performClick()
        waitForText("Ativado")
        compose.onNodeWithText("3 notificações").assertExists()
        compose.onNodeWithText("7 dias").assertExists()
    }
}
