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

class KidsTest : AppTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    /** koin-compose keeps the first Koin's root scope for good; each test starts its own Koin. */
    @OptIn(KoinInternalApi::class)
    @Before
    fun useThisTestsKoin() {
        val holder = CompositionLocal::class.java.getDeclaredField("defaultValueHolder").apply { isAccessible = true }.get(LocalKoinScope)
        holder.javaClass.getDeclaredField("current\$delegate").apply { isAccessible = true }
            .set(holder, lazy { GlobalContext.get().scopeRegistry.rootScope })
    }

    private fun open() = ActivityScenario.launch(KidsHomeActivity::class.java)

    private fun shows(text: String) = try {
        waitUntil { compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty() }
    } catch (e: AssertionError) {
        println(compose.onRoot(useUnmergedTree = true).printToString()); throw e
    }

    @Test
    fun kidsListRetriesAfterErrorAndFabActionsToastOnEmptyList() {
        open()
        shows("Tentar novamente")
        compose.onNodeWithContentDescription("Mais opções").performClick()
        compose.onNodeWithContentDescription("Check-in").performClick()
        assertEquals("Cadastre uma criança para fazer o check-in.", ShadowToast.getTextOfLatestToast())

        signIn()
        compose.onNodeWithText("Tentar novamente").performClick()
        shows("Lucas Souza")
        compose.onNodeWithText("Ana Souza").assertIsDisplayed()
    }

    @Test
    fun kidDetailShowsRestrictionsHistoryAndKidsOfTheSameGuardian() {
        signIn()
        open()
        shows("Lucas Souza")
        compose.onNodeWithText("Lucas Souza").performClick()
        shows("Sem lactose")
        compose.onNodeWithText("Possui restrição alimentar").assertIsDisplayed()
        compose.onNodeWithText("TURMA 5 A 7 ANOS").assertExists()
        compose.onNodeWithText("Entrada: 09:05").assertExists()
        compose.onNodeWithText("Ana Souza").assertExists()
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
        compose.onNodeWithText("Continuar").performClick()
        shows("Campo obrigatório")

        compose.onNodeWithText("Digite o nome").performTextInput("Pedro Souza")
        compose.onNodeWithText("DD/MM/AAAA").performTextInput("01022015")
        compose.onAllNodes(hasText("Selecione"))[0].performClick()
        compose.onNodeWithText("Masculino").performClick()
        compose.onNodeWithText("Selecione o parentesco").performScrollTo().performClick()
        compose.onNodeWithText("Mãe").performClick()
        compose.onNodeWithText("Continuar").performClick()
        shows("Salvar")
        compose.onNodeWithText("Salvar").performClick()
        shows("Criança cadastrada!")
        compose.onNodeWithText("Finalizar").performClick()
        shows("Pedro Souza")
        val saved = BackendStub.data.list("kids_child").last()
        assertEquals("01022015", saved.get("birthday").asString)
        assertEquals("M", saved.get("gender").asString)
    }

    @Test
    fun guardianFormSavesAGuardianShownInTheList() {
        signIn()
        open()
        compose.onNodeWithContentDescription("Responsáveis").performClick()
        shows("Nenhum responsável cadastrado.")
        compose.onAllNodes(hasText("Adicionar responsável"))[0].performClick()
        shows("Salvar")
        compose.onNodeWithText("Salvar").performClick()
        shows("Campo obrigatório")
        compose.onNodeWithText("Nome completo").performTextInput("José Souza")
        compose.onNodeWithText("Selecione o parentesco").performScrollTo().performClick()
        compose.onNodeWithText("Avô/Avó").performClick()
        compose.onNodeWithText("Salvar").performScrollTo().performClick()
        shows("José Souza · Avô/Avó")
        assertEquals("grandparent", BackendStub.data.list("kids_guardian").single().get("kinship").asString)
    }

    @Test
    fun notificationAnswerIsSentToTheBackend() {
        signIn()
        open()
        compose.onNodeWithContentDescription("Avisos").performClick()
        shows("Passeio da turma")
        compose.onNodeWithText("Culto das crianças").assertIsDisplayed()
        compose.onNodeWithText("Sim").performClick()
        shows("Autorizado")
        assertEquals("authorized", BackendStub.data.find("kids_notification", 1)!!.get("authorization").asString)
    }
}
