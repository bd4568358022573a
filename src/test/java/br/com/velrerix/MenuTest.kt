/*
 * Drives the app's menus under Robolectric against the BackendStub data. It reads the drawer and
 * home menus from the two Koin-registered GetHomeMenuUseCase instances, hands their items to
 * MenuItemNavigator and checks which activity each one starts. It then opens HomeActivity's fifth
 * bottom tab to exercise the ProfileFragment menu. Each navigation check reads
 * shadowOf(app).nextStartedActivity right after one handle call, which takes that intent off
 * Robolectric's queue, so the checks rely on each call starting exactly one activity. The live
 * test edits the backend records before signIn so the first load already sees them.
 */
package br.com.velrerix

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.activities.HomeActivity
import br.com.velrerix.backend.BackendStub
import br.com.velrerix.domain.model.home.menu.MenuActionType
import br.com.velrerix.domain.model.home.menu.MenuItem
import br.com.velrerix.presentation.profile.home.page.ProfileHomeActivity
import br.com.velrerix.domain.usecase.home.menu.GetHomeMenuUseCase
import br.com.velrerix.presentation.event.pages.transaction_list.EventTransactionListActivity
import br.com.velrerix.presentation.journey.JourneyActivity
import br.com.velrerix.presentation.kids.KidsHomeActivity
import br.com.velrerix.presentation.live.home.LiveHomeActivity
import br.com.velrerix.presentation.preach.pages.preach_home.PreachHomeActivity
import br.com.velrerix.presentation.profile.ProfileFragment
import br.com.velrerix.presentation.news.list.NewsListActivity
import br.com.velrerix.presentation.settings.home.SettingsActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonParser
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import n8.MenuItemNavigator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import session.AppSession

class MenuTest : AppTest() {
    @Test
    fun tappingAMenuItemOpensItsScreenAndAnActionWithNoScreenShowsTheError() {
        signIn()
        // The stored nomenclature maps "cell" to "Célula", which is why the drawer's cell entry
        // reads "Minha Célula" in the list below.
        AppSession.getInstance().putString("PREFERENCES_NOMENCLATURE", """{"cell":"Célula"}""")
        // first() takes only the first emission of the use case's flow, and runBlocking holds the
        // test thread until it arrives.
        val drawer = runBlocking { GlobalContext.get().get<GetHomeMenuUseCase>(named("drawer_menu")).execute().first() }
        // The unknown "old_feature" entry is dropped; the settings entries follow the menu's own.
        assertEquals(
            listOf("Meu perfil", "Minha Célula", "Configurações", "Alterar e-mail", "Política de privacidade", "Sobre o aplicativo", "Excluir conta", "Sair"),
            drawer.items.map { it.title },
        )

        // A set-up SettingsActivity serves as the host passed to every handle call below.
        val host = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        // The settings entry starts SettingsActivity even though the host already is one.
        MenuItemNavigator().handle(drawer.items.first { it.actionType == MenuActionType.SETTINGS }, host)
        assertEquals(SettingsActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        MenuItemNavigator().handle(drawer.items.first { it.actionType == MenuActionType.PROFILE }, host)
        assertEquals(ProfileHomeActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // An action with no screen starts nothing and shows a toast naming the action instead, so
        // the next assertion reads the latest toast rather than the intent queue.
        MenuItemNavigator().handle(MenuItem(MenuActionType.UNKNOWN, "Recurso antigo", 0), host)
        assertEquals("MenuAction [UNKNOWN] not implemented yet.", ShadowToast.getTextOfLatestToast())

        // The home grid's kids, journey, events and news entries open their areas' screens, as do preach and live.
        val home = runBlocking { GlobalContext.get().get<GetHomeMenuUseCase>(named("home_menu")).execute().first() }
        // Each pass handles one item and at once takes its started intent, so the resulting list
        // keeps the order of the actions.
        val opened = listOf(MenuActionType.KIDS, MenuActionType.JOURNEY, MenuActionType.EVENTS, MenuActionType.NEWS).map { action ->
            MenuItemNavigator().handle(home.items.first { it.actionType == action }, host)
            shadowOf(app).nextStartedActivity.component!!.className
        } + listOf(MenuActionType.PREACH, MenuActionType.LIVE).map { action ->
            MenuItemNavigator().handle(MenuItem(action, action.name, 0), host)
            shadowOf(app).nextStartedActivity.component!!.className
        }
        assertEquals(
            listOf(KidsHomeActivity::class.java.name, JourneyActivity::class.java.name, EventTransactionListActivity::class.java.name, NewsListActivity::class.java.name)
                + listOf(PreachHomeActivity::class.java.name, LiveHomeActivity::class.java.name),
            opened,
        )
    }

    @Test
    fun changePhotoOnTheProHomeProfileTabUploadsThePickedPhoto() {
        signIn()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Selecting the fifth bottom tab shows the profile tab; idling the main looper lets the
        // fragment transaction run before the fragment is looked up.
        home.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.home_navigation_option_five
        ShadowLooper.idleMainLooper()
        // single fails the test unless the tab added exactly one ProfileFragment.
        val profile = home.supportFragmentManager.fragments.single { it is ProfileFragment }
        val menu = profile.requireView().findViewById<RecyclerView>(R.id.profile_fragment_menu_recycler_view)
        // The menu fills asynchronously, so wait until at least two rows are laid out before
        // reading row 1.
        waitUntil { menu.childCount > 1 }
        assertEquals("Alterar foto", menu.getChildAt(1).findViewById<TextView>(R.id.item_profile_menu_title).text.toString())
        // Tapping the change-photo row opens a picker as a child fragment of the profile tab,
        // which is the last child fragment once the looper idles.
        menu.getChildAt(1).performClick()
        ShadowLooper.idleMainLooper()
        pickPhotoFromGallery(home, profile.childFragmentManager.fragments.last())
        // The upload completes asynchronously; the session user's photo then holds the picked
        // image as a base64 data URI.
        waitUntil { AppSession.getInstance().getUser()!!.photo == "data:image/jpg;base64,AQID" }
    }

    @Test
    fun theProfileTabMarksTheLiveItemWhileTheHomeIsLive() {
        // Replaces the third item of menu record 4 with a live action before sign-in, so the
        // profile tab loads it as its third row.
        BackendStub.data.find("menu", 4)!!.getAsJsonArray("items").set(2, JsonParser.parseString("""{"action": "live", "title": "Culto ao vivo", "image": "ic_menu_news"}"""))
        // Marks home record 1 as live; while this holds, the profile tab appends " • ao vivo" to
        // the live item's title.
        BackendStub.data.find("home", 1)!!.addProperty("is_live", true)
        signIn()
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        controller.get().findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.home_navigation_option_five
        ShadowLooper.idleMainLooper()
        val profile = controller.get().supportFragmentManager.fragments.single { it is ProfileFragment }
        val menu = profile.requireView().findViewById<RecyclerView>(R.id.profile_fragment_menu_recycler_view)
        // Returns an empty string until the third row exists, so waitUntil can poll it before the
        // list fills.
        fun live() = if (menu.childCount > 2) menu.getChildAt(2).findViewById<TextView>(R.id.item_profile_menu_title).text.toString() else ""
        waitUntil { live() == "Culto ao vivo • ao vivo" }

        // Turning the flag off changes nothing on screen by itself; the test relies on pausing and
        // resuming the activity to make the tab reload the home state and drop the suffix.
        BackendStub.data.find("home", 1)!!.addProperty("is_live", false)
        controller.pause().resume()
        waitUntil { live() == "Culto ao vivo" }
    }
}
