package br.com.velrerix.feeling

import br.com.velrerix.AppTest
import br.com.velrerix.backend.BackendStub
import br.com.velrerix.presentation.feeling.entities.FeelingTypePresentation
import br.com.velrerix.presentation.feeling.pages.testimony.FeelingTestimonyViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import state.UiState

class FeelingTestimonyTest : AppTest() {
    @Test
    fun aFeelingIsSentWithItsTestimonyAndAnEmptyTestimonyIsSentAsItIs() {
        signIn()
        val viewModel = GlobalContext.get().get<FeelingTestimonyViewModel> { parametersOf(7, FeelingTypePresentation.GRATEFUL) }
        val state = viewModel.state!!

        state.testimony.value = "Deus cuidou da minha família"
        state.isChecked.value = true
        viewModel.sendFeelingWithTestimony()
        waitUntil { viewModel.result.value is UiState.Success }
        val sent = (viewModel.result.value as UiState.Success).data
        assertEquals(FeelingTypePresentation.GRATEFUL, sent.first)
        assertEquals("Deus cuidou da minha família", sent.second.testimony!!.text)

        state.testimony.value = ""
        viewModel.sendFeelingWithTestimony()
        waitUntil { BackendStub.data.list("feeling").size == 2 }
        val rows = BackendStub.data.list("feeling")
        assertEquals(listOf("7", "GRATEFUL", "1"), listOf("feeling_id", "type", "person_id").map { rows[0].get(it).asString })
        assertEquals(listOf("Deus cuidou da minha família", ""), rows.map { it.getAsJsonObject("testimony").get("text").asString })
        assertEquals(true, rows[0].getAsJsonObject("testimony").get("checked").asBoolean)
    }
}
