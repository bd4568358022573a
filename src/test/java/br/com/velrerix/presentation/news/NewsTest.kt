/*
 * Exercises the news list and detail activities through Robolectric, reaching the list through the
 * NewsFragment that NewsListActivity holds under the tag "NewsFragment". count reads the adapter's
 * item count, so the list test follows error retry, paging, category filters and refresh as
 * changes in that number. The detail test opens the first row and checks the cover, web page,
 * small-group tags, join button, share targets and copy button against the intents and the
 * clipboard that Robolectric records.
 */
package br.com.velrerix.presentation.news

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import br.com.velrerix.AppTest
import br.com.velrerix.R
import br.com.velrerix.backend.BackendStub
import br.com.velrerix.presentation.news.detail.NewsDetailActivity
import br.com.velrerix.presentation.news.list.NewsFragment
import br.com.velrerix.presentation.news.list.NewsListActivity
import br.com.velrerix.presentation.smallgroup.SmallGroupsActivity
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class NewsTest : AppTest() {
    private fun listActivity() = Robolectric.buildActivity(NewsListActivity::class.java).setup().get()

    /**
     * The as cast throws if no fragment is found under that tag.
     */
    private fun NewsListActivity.binding() = (supportFragmentManager.findFragmentByTag("NewsFragment") as NewsFragment).binding

    private fun NewsListActivity.count() = binding().newsList.recyclerView.adapter!!.itemCount

    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Clicks the first TextView with exactly this text; first throws if there is none.
     */
    private fun click(root: View, text: String) = views(root).first { it is TextView && it.text.toString() == text }.performClick()

    @Test
    fun listRetriesAfterAnErrorPagesFiltersByCategoryAndRefreshes() {
        // A row the backend can't sort answers the list with an error.
        val broken = BackendStub.data.insert("news", JsonObject().apply { addProperty("category_id", 1) })
        // The broken row must exist before the activity is built, so that the first load fails.
        val activity = listActivity()
        waitUntil { activity.binding().newsList.findViewById<View>(R.id.state_list_error)?.isShown == true }
        // Removing the row before the retry lets the next request succeed.
        BackendStub.data.delete("news", broken.get("id").asLong)
        activity.binding().newsList.findViewById<View>(R.id.state_list_error).performClick()
        waitUntil { activity.count() == 10 }

        // A page holds 10 items; scrolling to the last one loads the next page, which brings the
        // total to 12.
        activity.binding().newsList.recyclerView.scrollToPosition(9)
        waitUntil { activity.count() == 12 }

        click(activity.binding().filterNews, "Missões")
        // A category filter replaces the list with that category's 4 items, and Todas starts again
        // from the first page of 10.
        waitUntil { activity.count() == 4 }
        click(activity.binding().filterNews, "Todas")
        waitUntil { activity.count() == 10 }

        activity.binding().newsList.recyclerView.scrollToPosition(9)
        waitUntil { activity.count() == 12 }
        // Refresh also drops the loaded second page, going from 12 back to 10.
        activity.binding().refreshButton.performClick()
        waitUntil { activity.count() == 10 }
    }

    @Test
    fun detailShowsTheNewsItsSmallGroupsAndSharesAndCopiesItsLink() {
        val list = listActivity()
        waitUntil { list.count() == 10 }
        // The click on row 0 starts the detail, and its intent is recorded on the list's shadow.
        list.binding().newsList.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val intent = shadowOf(list).nextStartedActivity
        val activity = Robolectric.buildActivity(NewsDetailActivity::class.java, intent).setup().get()
        val root = activity.window.decorView

        assertEquals("Relatório da missão urbana", activity.title)
        assertTrue(root.findViewById<View>(R.id.news_detail_img_cover).isShown)
        // The web view loads the item's page address.
        assertEquals("https://velrerix.com.br/noticias/12", shadowOf(activity.findViewById<android.webkit.WebView>(R.id.web_view)).lastLoadedUrl)

        assertTrue(views(root).any { it is TextView && it.text.toString() == "Jovens" && it.isShown })
        root.findViewById<View>(R.id.small_groups_join_button).performClick()
        // The join button leads to SmallGroupsActivity.
        assertEquals(SmallGroupsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        click(root, "Whatsapp")
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        // A chooser wraps the real intent in EXTRA_INTENT; without that extra the started intent
        // is the share itself.
        val shared = shadowOf(app).nextStartedActivity.let { it.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: it }
        assertEquals("Relatório da missão urbana\nhttps://velrerix.com.br/noticias/12", shared.getStringExtra(Intent.EXTRA_TEXT))
        // The menu's share then offers every app, not the option picked before.
        shadowOf(activity).clickMenuItem(R.id.action_share)
        waitUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).nextStartedActivity.action)

        // Copy puts on the clipboard the same page address that ends the share text.
        root.findViewById<View>(R.id.share_copy_button).performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("https://velrerix.com.br/noticias/12", clipboard.primaryClip!!.getItemAt(0).text)
    }
}
