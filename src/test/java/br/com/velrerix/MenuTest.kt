package br.com.velrerix

import br.com.velrerix.domain.model.home.menu.MenuActionType
import br.com.velrerix.domain.model.home.menu.MenuItem
import br.com.velrerix.presentation.profile.home.page.ProfileHomeActivity
import br.com.velrerix.domain.usecase.home.menu.GetHomeMenuUseCase
import br.com.velrerix.presentation.event.pages.transaction_list.EventTransactionListActivity
import br.com.velrerix.presentation.journey.JourneyActivity
import br.com.velrerix.presentation.kids.KidsHomeActivity
import br.com.velrerix.presentation.news.list.NewsListActivity
import br.com.velrerix.presentation.settings.home.SettingsActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import n8.MenuItemNavigator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import session.AppSession

class MenuTest : AppTest() {
    @Test
    fun tappingAMenuItemOpensItsScreenAndAnActionWithNoScreenShowsTheError() {
        signIn()
        AppSession.getInstance().putString("PREFERENCES_NOMENCLATURE", """{"cell":"Célula"}""")
        val drawer = runBlocking { GlobalContext.get().get<GetHomeMenuUseCase>(named("drawer_menu")).execute().first() }
        // The unknown "old_feature" entry is dropped; the settings entries follow the menu's own.
        assertEquals(
            listOf("Meu perfil", "Minha Célula", "Configurações", "Alterar e-mail", "Política de privacidade", "Sobre o aplicativo", "Excluir conta", "Sair"),
            drawer.items.map { it.title },
        )

        val host = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        MenuItemNavigator().handle(drawer.items.first { it.actionType == MenuActionType.SETTINGS }, host)
        assertEquals(SettingsActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        MenuItemNavigator().handle(drawer.items.first { it.actionType == MenuActionType.PROFILE }, host)
        assertEquals(ProfileHomeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        MenuItemNavigator().handle(MenuItem(MenuActionType.CHANGE_PHOTO, "Alterar foto", 0), host)
        assertEquals("MenuAction [CHANGE_PHOTO] not implemented yet.", ShadowToast.getTextOfLatestToast())

        // The home grid's kids, journey, events and news entries open their areas' screens.
        val home = runBlocking { GlobalContext.get().get<GetHomeMenuUseCase>(named("home_menu")).execute().first() }
        val opened = listOf(MenuActionType.KIDS, MenuActionType.JOURNEY, MenuActionType.EVENTS, MenuActionType.NEWS).map { action ->
            MenuItemNavigator().handle(home.items.first { it.actionType == action }, host)
            shadowOf(app).nextStartedActivity.component!!.className
        }
        assertEquals(
            listOf(KidsHomeActivity::class.java.name, JourneyActivity::class.java.name, EventTransactionListActivity::class.java.name, NewsListActivity::class.java.name),
            opened,
        )
    }
}
