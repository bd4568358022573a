/*
 * Checks the Bible reader. The first test opens it from the home menu item with the BIBLE action,
 * downloads the text from the first-run dialog, moves between chapters, switches to night mode,
 * and shares and copies a selected verse. The second test declines the download after a recreate.
 * Started activities are built by hand from the intents Robolectric records.
 */
package br.com.velrerix.presentation.bible

import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.AppTest
import br.com.velrerix.R
import br.com.velrerix.domain.model.home.menu.MenuActionType
import br.com.velrerix.domain.usecase.home.menu.GetHomeMenuUseCase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import n8.MenuItemNavigator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class BibleTest : AppTest() {
    @Test
    fun downloadsTheBibleThenReadsChaptersInNightModeAndSharesAndCopiesSelectedVerses() {
        signIn()
        // Takes the first menu emitted by the named use case's flow.
        val menu = runBlocking { GlobalContext.get().get<GetHomeMenuUseCase>(named("home_menu")).execute().first() }
        // This first activity serves only as the host the navigator starts from.
        val host = Robolectric.buildActivity(BibleActivity::class.java).setup().get()
        MenuItemNavigator().handle(menu.items.first { it.actionType == MenuActionType.BIBLE }, host)
        // Builds the Bible screen from the intent the navigator started; the download dialog read
        // next is the one shown most recently.
        val activity = Robolectric.buildActivity(BibleActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
        val verses = activity.findViewById<RecyclerView>(R.id.verses_recycler_view)

        // Not downloaded yet: the dialog's download button fetches the text and shows the first book.
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals("Baixar", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).text)
        // The negative button is the download one; pressing it loads the text and opens the first
        // book at chapter 1, which has three verses.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitUntil { text(R.id.book_text) == "Gênesis" }
        assertEquals("1", text(R.id.chapter_text))
        assertEquals(3, verses.adapter!!.itemCount)

        activity.findViewById<android.view.View>(R.id.next_chapter_button).performClick()
        assertEquals("2", text(R.id.chapter_text))
        // Chapter 2 has two verses.
        assertEquals(2, verses.adapter!!.itemCount)

        shadowOf(activity).clickMenuItem(R.id.menu_bible_night)
        assertEquals(app.getColor(R.color.bible_background_dark), (activity.findViewById<android.view.View>(R.id.bible_container_view).background as ColorDrawable).color)

        // Laying out the list gives it view holders; without a layout,
        // findViewHolderForAdapterPosition finds none.
        verses.layout(0, 0, 1000, 2000)
        verses.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The shared text is the reference "book chapter:verse", a newline, then the verse number
        // and its text.
        val shared = "Gênesis 2:1\n1 Assim os céus, a terra e todo o seu exército foram acabados."
        shadowOf(activity).clickMenuItem(R.id.action_share)
        // Sharing starts a chooser whose EXTRA_INTENT carries the text.
        val send = generateSequence { shadowOf(app).nextStartedActivity }.first { it.action == Intent.ACTION_CHOOSER }
        assertEquals(shared, send.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
        shadowOf(activity).clickMenuItem(R.id.action_copy)
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copying puts the same text into the first clip item.
        assertEquals(shared, clipboard.primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun decliningTheDownloadClosesTheScreenAlsoAfterARotation() {
        // recreate rebuilds the activity as on a rotation; the dialog shown after it is the one
        // clicked, and its positive button is the decline one.
        val controller = Robolectric.buildActivity(BibleActivity::class.java).setup().recreate()
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Declining makes the activity finish.
        waitUntil { controller.get().isFinishing }
    }
}
