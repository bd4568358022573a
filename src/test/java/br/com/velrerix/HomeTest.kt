/*
 * Drives the home screens through BackendStub: the pro home's news, tabs and profile menu, a share
 * link, the starter home's grid, banners, news, church pages and drawer, recovery from a failed
 * load, and the pro home after a later sign-in and a restart. Answers arrive on other threads, so
 * checks poll with waitUntil.
 */
package br.com.velrerix

import android.content.Intent
import android.database.DataSetObserver
import android.view.View
import android.net.Uri
import android.widget.GridView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import br.com.velrerix.backend.BackendStub
import br.com.velrerix.activities.HomeActivity
import br.com.velrerix.activities.StarterHomeActivity
import br.com.velrerix.presentation.base.activity.BaseSplashActivity
import br.com.velrerix.presentation.bible.BibleActivity
import br.com.velrerix.presentation.download.DownloadHomeActivity
import br.com.velrerix.presentation.journey.JourneyActivity
import br.com.velrerix.presentation.kids.KidsHomeActivity
import br.com.velrerix.presentation.home.pro.HomeProEventsFragment
import br.com.velrerix.presentation.home.pro.grid.HomeProGridFragment
import br.com.velrerix.presentation.home.starter.HomeMainFragment
import br.com.velrerix.presentation.profile.ProfileFragment
import br.com.velrerix.presentation.profile.menu.ProfileMenuActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import session.AppSession
import state.UiState

class HomeTest : AppTest() {
    @Test
    fun splashOpensTheProHomeWhoseTabsSwitchAndWhoseProfileTabOpensTheProfileMenu() {
        signIn()
        // The splash is built only to see which home it starts; once signed in, it must start the
        // pro HomeActivity.
        Robolectric.buildActivity(BaseSplashActivity::class.java).setup()
        // Drains every intent started so far, in order, until the queue returns null.
        val started = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(HomeActivity::class.java.name in started)

        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        val news = home.findViewById<RecyclerView>(R.id.home_recycler_news)
        waitUntil { news.adapter?.itemCount == 2 }
        val tabs = home.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        // Selecting the third tab must hide the grid fragment and show the events fragment; idling
        // the looper lets the fragment transaction run.
        tabs.selectedItemId = R.id.home_navigation_option_three
        ShadowLooper.idleMainLooper()
        val fragments = home.supportFragmentManager.fragments
        assertTrue(fragments.single { it is HomeProGridFragment }.isHidden)
        assertTrue(fragments.single { it is HomeProEventsFragment }.isVisible)

        // The fifth tab shows the profile fragment, whose menu loads from the backend, so the test
        // waits for eight rows and at least one laid-out child.
        tabs.selectedItemId = R.id.home_navigation_option_five
        ShadowLooper.idleMainLooper()
        val profile = home.supportFragmentManager.fragments.single { it is ProfileFragment }
        val menu = profile.requireView().findViewById<RecyclerView>(R.id.profile_fragment_menu_recycler_view)
        waitUntil { menu.adapter?.itemCount == 8 && menu.childCount > 0 }
        menu.getChildAt(0).performClick()
        assertEquals(ProfileMenuActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // The areas the starter grid offers are reached from here too.
        val areas = (4 until 8).map { position ->
            menu.scrollToPosition(position)
            // Scrolling only requests a layout; idling runs it, so the view holder at that
            // position exists.
            ShadowLooper.idleMainLooper()
            menu.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            shadowOf(app).nextStartedActivity.component!!.className
        }
        // Rows 4 to 7 must open kids, journey, downloads and Bible, in that order.
        assertEquals(listOf(KidsHomeActivity::class.java.name, JourneyActivity::class.java.name, DownloadHomeActivity::class.java.name, BibleActivity::class.java.name), areas)

        // Each return reloads the menu, grid or list, with the same spacing.
        for ((type, decorations) in listOf("grid" to 1, "list" to 3)) {
            // Changing menu 4's type in the backend and then pausing and resuming must produce a
            // new adapter; the grid layout ends with one item decoration, the list layout with
            // three.
            BackendStub.data.find("menu", 4)!!.addProperty("type", type)
            val shown = menu.adapter
            controller.pause().resume()
            // The check is by identity: the reload must swap the adapter, not just refresh its
            // data.
            waitUntil { menu.adapter !== shown }
            // Exact counts show that a reload replaces the decorations instead of adding to those
            // already there.
            assertEquals(decorations, menu.itemDecorationCount)
        }
    }

    @Test
    fun aShareLinkOpeningTheProHomeSharesTheDonationTextTheBackendComposes() {
        signIn()
        // A VIEW intent for the share link makes the pro home start a share as soon as it starts.
        Robolectric.buildActivity(HomeActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("velrerix://share"))).setup()
        var chooser: Intent? = null
        // Skips started intents until a chooser appears, and keeps that chooser.
        waitUntil { shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER }?.also { chooser = it } != null }
        val sent = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text must be exactly the backend's message, with the link on the next line.
        assertEquals("Contribua com a obra pelo aplicativo.\nhttps://velrerix.com.br/doacao", sent.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun starterHomeShowsTheMenuGridBannersNewsAndTheDrawerMenu() {
        signIn()
        // Turning feeling notifications off in the backend must hide the feeling button, which is
        // checked below.
        BackendStub.data.list("feeling_configuration").first().addProperty("notification_enabled", false)
        val home = Robolectric.buildActivity(StarterHomeActivity::class.java).setup().get()
        val grid = home.findViewById<GridView>(R.id.home_main_menu)
        val news = home.findViewById<RecyclerView>(R.id.home_main_recycler)
        // The grid's expected size is read from the backend's home menu rather than hard-coded.
        val homeMenu = BackendStub.data.list("menu").first { it.get("name").asString == "home" }.getAsJsonArray("items").size()
        // The grid, the news and the eight-item drawer load independently, so a single poll waits
        // for all three.
        waitUntil { grid.adapter?.count == homeMenu && news.adapter?.itemCount == 2 && home.binding.navigationView.menu.size() == 8 }
        assertEquals("Culto de domingo", (news.adapter as br.com.velrerix.presentation.home.starter.NewsAdapter).getItem(0).title)
        assertEquals(1, home.findViewById<br.com.velrerix.presentation.home.HomeBannerView>(R.id.home_banners).let { (it.getChildAt(0) as android.view.ViewGroup).childCount })
        // The church's pages follow the main tab.
        waitUntil { home.findViewById<ViewPager>(R.id.home_content_pager_content).adapter!!.count == 3 }
        // isShown also checks ancestors, so the button must not be visible anywhere in its view
        // tree.
        assertFalse(home.findViewById<View>(R.id.home_main_feeling_button).isShown)
        // A second load of the drawer menu replaces its rows.
        var loads = 0
        // The observer first receives the current Success, so the reload brings the count to two.
        home.homeViewModel.drawerMenu.observe(home) { if (it is UiState.Success) loads++ }
        home.homeViewModel.loadDrawerMenu()
        waitUntil { loads == 2 }
        // There are still eight rows after the reload, so rows are replaced, not appended.
        assertEquals(8, home.binding.navigationView.menu.size())
    }

    @Test
    fun starterHomeRetriesAFailedLoadWithItsMenuAndKeepsOneCopyOfTheChurchPages() {
        signIn()
        val menus = BackendStub.data.list("menu")
        val homeMenu = menus.first { it.get("name").asString == "home" }
        val homes = BackendStub.data.list("home")
        // The list is copied before it is cleared, because clear empties the same list the backend
        // serves.
        val homeData = homes.toList()
        menus.remove(homeMenu)
        homes.clear()
        // A failure the app leaves uncaught would end it on a phone.
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.currentThread().uncaughtExceptionHandler
        // Collects uncaught exceptions on this thread; any crash during the load or the retry
        // fails the final check.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        val home = Robolectric.buildActivity(StarterHomeActivity::class.java).setup().get()
        // The error view belongs to the pager's first page, the main fragment.
        val error = (home.pagerAdapter.getItem(0) as HomeMainFragment).binding.errorLayout.viewContainerError
        val pages = home.pagerAdapter
        // The pager still reaches three pages while the main page shows its error.
        waitUntil { error.isShown && pages.count == 3 }
        var changes = 0
        // Counts pager data changes from this point; exactly one change during the retry means the
        // church pages are rebuilt once, not added again.
        pages.registerDataSetObserver(object : DataSetObserver() { override fun onChanged() { changes++ } })
        menus.add(homeMenu)
        homes.addAll(homeData)
        // The data is restored first, so the retry started by tapping the error view can succeed.
        error.performClick()
        waitUntil { home.findViewById<GridView>(R.id.home_main_menu).adapter?.count == homeMenu.getAsJsonArray("items").size() && changes == 1 }
        // The previous handler is restored before the asserts, so a failing assertion still leaves
        // the thread as it was found.
        Thread.currentThread().uncaughtExceptionHandler = handler
        assertEquals(emptyList<Throwable>(), crashes)
        assertFalse(error.isShown)
        assertEquals(3, pages.count)
    }

    @Test
    fun theProHomeShowsThePhotoInsteadOfLoginOnceSignedInAndANoveltyWhenStartedAgain() {
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        val login = home.findViewById<View>(R.id.home_content_btn_login)
        assertTrue(login.isShown)
        // Signs in after the home is already up; switching to another tab and back must make the
        // first tab show the photo instead of login.
        signIn()
        val tabs = home.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        tabs.selectedItemId = R.id.home_navigation_option_three
        tabs.selectedItemId = R.id.home_navigation_option_one
        ShadowLooper.idleMainLooper()
        assertFalse(login.isShown)
        assertTrue(home.findViewById<View>(R.id.home_img_profile).isShown)

        // A novelty whose answer comes once the home is stopped waits for it to start again.
        BackendStub.data.insert("launched_feature", JsonObject().apply { addProperty("type", "app"); addProperty("title", "Rádio") })
        // The new intent, the pause and the stop all run while the test holds BackendStub's
        // monitor.
        synchronized(BackendStub) {
            controller.newIntent(Intent(app, HomeActivity::class.java))
            controller.pause().stop()
        }
        // Waits until id 3 appears in the session's comma-separated LAUNCHED_FEATURES_SEEN_app
        // list.
        waitUntil { "3" in AppSession.getInstance().getString("LAUNCHED_FEATURES_SEEN_app", "")!!.split(",") }
        // Starting the home again must show the novelty that was waiting.
        controller.start()
        ShadowLooper.idleMainLooper()
        assertEquals(2, home.supportFragmentManager.fragments.count { it.tag == "app_news" })
    }
}
