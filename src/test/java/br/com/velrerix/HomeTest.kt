package br.com.velrerix

import android.content.Intent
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
import br.com.velrerix.presentation.profile.ProfileFragment
import br.com.velrerix.presentation.profile.menu.ProfileMenuActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

class HomeTest : AppTest() {
    @Test
    fun splashOpensTheProHomeWhoseTabsSwitchAndWhoseProfileTabOpensTheProfileMenu() {
        signIn()
        Robolectric.buildActivity(BaseSplashActivity::class.java).setup()
        val started = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(HomeActivity::class.java.name in started)

        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        val news = home.findViewById<RecyclerView>(R.id.home_recycler_news)
        waitUntil { news.adapter?.itemCount == 2 }
        val tabs = home.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        tabs.selectedItemId = R.id.home_navigation_option_three
        ShadowLooper.idleMainLooper()
        val fragments = home.supportFragmentManager.fragments
        assertTrue(fragments.single { it is HomeProGridFragment }.isHidden)
        assertTrue(fragments.single { it is HomeProEventsFragment }.isVisible)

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
            ShadowLooper.idleMainLooper()
            menu.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            shadowOf(app).nextStartedActivity.component!!.className
        }
        assertEquals(listOf(KidsHomeActivity::class.java.name, JourneyActivity::class.java.name, DownloadHomeActivity::class.java.name, BibleActivity::class.java.name), areas)

        // Each return reloads the menu, grid or list, with the same spacing.
        for ((type, decorations) in listOf("grid" to 1, "list" to 3)) {
            BackendStub.data.find("menu", 4)!!.addProperty("type", type)
            val shown = menu.adapter
            controller.pause().resume()
            waitUntil { menu.adapter !== shown }
            assertEquals(decorations, menu.itemDecorationCount)
        }
    }

    @Test
    fun aShareLinkOpeningTheProHomeSharesTheDonationTextTheBackendComposes() {
        signIn()
        Robolectric.buildActivity(HomeActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("velrerix://share"))).setup()
        var chooser: Intent? = null
        waitUntil { shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER }?.also { chooser = it } != null }
        val sent = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Contribua com a obra pelo aplicativo.\nhttps://velrerix.com.br/doacao", sent.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun starterHomeShowsTheMenuGridBannersNewsAndTheDrawerMenu() {
        signIn()
        val home = Robolectric.buildActivity(StarterHomeActivity::class.java).setup().get()
        val grid = home.findViewById<GridView>(R.id.home_main_menu)
        val news = home.findViewById<RecyclerView>(R.id.home_main_recycler)
        val homeMenu = BackendStub.data.list("menu").first { it.get("name").asString == "home" }.getAsJsonArray("items").size()
        waitUntil { grid.adapter?.count == homeMenu && news.adapter?.itemCount == 2 && home.binding.navigationView.menu.size() == 8 }
        assertEquals("Culto de domingo", (news.adapter as br.com.velrerix.presentation.home.starter.NewsAdapter).getItem(0).title)
        assertEquals(1, home.findViewById<br.com.velrerix.presentation.home.HomeBannerView>(R.id.home_banners).let { (it.getChildAt(0) as android.view.ViewGroup).childCount })
        // The church's pages follow the main tab.
        waitUntil { home.findViewById<ViewPager>(R.id.home_content_pager_content).adapter!!.count == 3 }
    }
}
