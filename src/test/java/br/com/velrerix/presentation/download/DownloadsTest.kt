/*
 * Covers the downloads screen from the home menu entry to opening a file, with Robolectric and the
 * backend stub. The downloads item is taken from the home menu use case registered in Koin and
 * handed to MenuItemNavigator. The intent it starts is what builds the screen under test. The test
 * checks category filtering and paging before and after recreation, and that the first file is
 * written to external storage and opened with ACTION_VIEW. It also checks that reopening makes no
 * new download request, and that extra requests in the stub's log bring up the limit dialog for
 * the next file.
 */
package br.com.velrerix.presentation.download

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import br.com.velrerix.AppTest
import br.com.velrerix.R
import br.com.velrerix.backend.BackendStub
import br.com.velrerix.domain.model.home.menu.MenuActionType
import br.com.velrerix.domain.usecase.home.menu.GetHomeMenuUseCase
import br.com.velrerix.presentation.base.components.StateRecyclerView
import br.com.velrerix.presentation.download.fragments.download_limit.DownloadLimitFragment
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListFragment
import com.google.gson.JsonObject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import n8.MenuItemNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

class DownloadsTest : AppTest() {
    /**
     * Every view under root, including root, depth first.
     */
    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Clicks the first view whose text equals text exactly. first throws when nothing matches.
     */
    private fun click(root: View, text: String) = views(root).first { it is TextView && it.text.toString() == text }.performClick()

    /** The next viewer started, past the screens the app opens by itself (terms of use). */
    private fun viewed() = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_VIEW }

    @Test
    fun menuOpensFoldersAndFilesThatFilterPageDownloadOpenFromStorageAndStopAtTheLimit() {
        signIn()
        // runBlocking takes the first emission of the menu flow, from the use case registered
        // under the home_menu qualifier.
        val menu = runBlocking { GlobalContext.get().get<GetHomeMenuUseCase>(named("home_menu")).execute().first() }
        val host = Robolectric.buildActivity(DownloadHomeActivity::class.java).setup().get()
        // The host only receives the navigator's started intent. The screen under test is built
        // from it on the next line.
        MenuItemNavigator().handle(menu.items.first { it.actionType == MenuActionType.DOWNLOADS }, host)
        val controller = Robolectric.buildActivity(DownloadHomeActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        var activity = controller.get()
        val root = activity.window.decorView
        fun list() = activity.supportFragmentManager.findFragmentById(R.id.download_home_list_fragment) as DownloadListFragment
        fun recycler() = list().requireView().findViewById<StateRecyclerView>(R.id.state_layout).recyclerView
        // The first load gives 15 rows. The fragment is checked first because list() casts and
        // throws while it is missing.
        waitUntil { activity.supportFragmentManager.findFragmentById(R.id.download_home_list_fragment) != null && recycler().adapter?.itemCount == 15 }
        assertTrue(views(root).any { it is TextView && it.text == "Estudos bíblicos" })

        waitUntil { views(root).any { it is TextView && it.text == "Estudos" } }
        click(root, "Estudos")
        // The Estudos chip narrows the list to 9 rows, and Todas brings back 15.
        waitUntil { recycler().adapter!!.itemCount == 9 }
        click(root, "Todas")
        waitUntil { recycler().adapter!!.itemCount == 15 }
        // Scrolling to the last row, index 14, loads the next page, giving 18 rows.
        recycler().scrollToPosition(14)
        waitUntil { recycler().adapter!!.itemCount == 18 }
        // A rotation keeps the pages loaded, and the category chips still filter.
        activity = controller.recreate().get()
        // activity has been reassigned, so list() and recycler() now read the recreated screen.
        // The 18 rows are still there, and the chips are clicked through its new decor view.
        assertEquals(18, recycler().adapter!!.itemCount)
        click(activity.window.decorView, "Estudos")
        waitUntil { recycler().adapter!!.itemCount == 9 }
        click(activity.window.decorView, "Todas")
        waitUntil { recycler().adapter!!.itemCount == 15 }
        recycler().scrollToPosition(14)
        waitUntil { recycler().adapter!!.itemCount == 18 }

        // The first file is fetched into local storage, opened, and then shown as downloaded.
        recycler().scrollToPosition(0)
        // After scrolling back to the top, row 0 has to be bound again before it can be clicked.
        waitUntil { recycler().findViewHolderForAdapterPosition(0) != null }
        recycler().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        var opened: Intent? = null
        // opened keeps the first view intent to compare its Uri against the reopen.
        waitUntil { opened = viewed(); opened != null }
        // The file is written under Downloads in the app's external files dir, with the content
        // the stub serves.
        val stored = File(activity.getExternalFilesDir(null), "/Downloads/boletim-1.txt")
        assertEquals("Boletim 1 da igreja", stored.readText())
        waitUntil { recycler().findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.download_status)?.text == "Baixado" }

        // Opening it again reads local storage and asks the backend nothing.
        recycler().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals(opened!!.data, viewed()!!.data)
        // Exactly one download_request in the stub shows the reopen asked the backend for nothing.
        assertEquals(1, BackendStub.data.list("download_request").size)

        // Past the subscription's limit the backend hands out no file and the limit dialog shows.
        repeat(2) { BackendStub.data.insert("download_request", JsonObject().apply { addProperty("person_id", 1) }) }
        // With two more requests logged for person 1, row 1 gets the limit fragment as a child of
        // the list fragment, and its file is never written.
        recycler().findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitUntil { list().childFragmentManager.fragments.any { it is DownloadLimitFragment } }
        assertTrue(!File(activity.getExternalFilesDir(null), "/Downloads/boletim-2.txt").exists())
    }
}
