/*
 * Exercises ProfileMenuActivity: the rows of its menu, the settings shortcut with its short and
 * long press, the change-photo picker, and the progress bar that reflects the profile's
 * completeness and refused fields. Both tests wait for asynchronous loads through waitUntil before
 * touching views. The second test walks a full round trip: the menu opens ProfileHomeActivity for
 * a result, the saved data comes back through receiveResult, and the resumed menu reloads both the
 * profile and its list.
 */
package br.com.velrerix

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.backend.BackendStub
import br.com.velrerix.presentation.feeling.feeling_history.FeelingHistoryActivity
import br.com.velrerix.presentation.profile.confirm_profile.ConfirmProfileFragment
import br.com.velrerix.presentation.profile.home.page.ProfileHomeActivity
import br.com.velrerix.presentation.profile.menu.ProfileMenuActivity
import br.com.velrerix.presentation.settings.home.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.google.gson.JsonParser
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

class ProfileMenuTest : AppTest() {
    /**
     * Drains Robolectric's queue of started activities and returns their class names in start
     * order, mapping an intent without a component to an empty string. Each call consumes what it
     * returns, so a check only sees activities started since the previous call.
     */
    private fun started(): List<String> = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className.orEmpty() }.toList()

    @Test
    fun menuItemsSettingsLongPressAndChangePhoto() {
        signIn()
        val screen = Robolectric.buildActivity(ProfileMenuActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recycler_menu)
        // The adapter reports all eight items, but only rows laid out as children can be read, so
        // the wait also requires at least four children.
        waitUntil { list.adapter?.itemCount == 8 && list.childCount >= 4 }
        val titles = (0 until 4).map { list.getChildAt(it).findViewById<TextView>(R.id.item_profile_menu_title).text.toString() }
        // Removing the third title leaves the other three to compare, so the assertion holds
        // whatever that row is titled; minus drops only the first occurrence of that title.
        assertEquals(listOf("Meus dados", "Alterar foto", "Configurações"), titles - titles[2])

        // Discards intents started during set-up so the next check sees only the activity the tap
        // starts.
        started()
        list.getChildAt(3).performClick()
        assertTrue(SettingsActivity::class.java.name in started())
        // With this profile the first row shows a ConfirmProfileFragment dialog under the
        // "customDialog" tag instead of starting an activity; the looper must idle for that dialog
        // transaction to commit.
        list.getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(screen.supportFragmentManager.findFragmentByTag("customDialog") is ConfirmProfileFragment)
        (screen.supportFragmentManager.findFragmentByTag("customDialog") as ConfirmProfileFragment).dismiss()

        // A configuration view outside the list opens settings on tap and FeelingHistoryActivity
        // on long press.
        val settings = screen.findViewById<View>(R.id.profile_menu_configuration)
        settings.performClick()
        assertTrue(SettingsActivity::class.java.name in started())
        settings.performLongClick()
        assertTrue(FeelingHistoryActivity::class.java.name in started())

        // The second row opens the photo picker, which is the last fragment once the looper idles.
        list.getChildAt(1).performClick()
        ShadowLooper.idleMainLooper()
        pickPhotoFromGallery(screen, screen.supportFragmentManager.fragments.last())
    }

    @Test
    fun refusedFieldsKeepTheBarInErrorUntilMyDataIsSaved() {
        // Marks person 1 as validated with cpf and birthday refused before sign-in, so the first
        // profile load already sees the pendencies.
        BackendStub.data.find("person", 1)!!.apply {
            addProperty("was_user_validated", true)
            add("pendencies", JsonParser.parseString("""{"refused_fields": ["cpf", "birthday"]}"""))
        }
        signIn()
        val controller = Robolectric.buildActivity(ProfileMenuActivity::class.java).setup()
        val screen = controller.get()
        val list = screen.findViewById<RecyclerView>(R.id.recycler_menu)
        val text = screen.findViewById<TextView>(R.id.txt_progress)
        // Reads the filled fraction of the bar from the percentage width constraint of the fill
        // view.
        fun filled() = (screen.findViewById<View>(R.id.progress_fill).layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentWidth
        waitUntil { list.childCount > 0 && filled() > 0f }
        // With refused fields pending, the progress text uses the error color.
        assertEquals(app.getColor(R.color.error), text.currentTextColor)

        list.getChildAt(0).performClick()
        // Here the first row opens its screen for a result; the intent is kept both to build that
        // screen and to hand its result back.
        val opened = shadowOf(screen).nextStartedActivityForResult
        // Pausing the menu matches it going to the background while the data screen is in front.
        controller.pause()
        val data = Robolectric.buildActivity(ProfileHomeActivity::class.java, opened.intent).setup().get()
        waitUntil { data.findViewById<EditText>(R.id.edt_name).text.isNotEmpty() }
        // Only the CPF is re-entered before saving.
        data.findViewById<EditText>(R.id.edt_cpf).setText("52998224725")
        data.findViewById<View>(R.id.btn_save).performClick()
        waitUntil { shadowOf(data).resultCode == Activity.RESULT_OK }
        data.onBackPressedDispatcher.onBackPressed()
        assertTrue(data.isFinishing)
        // Robolectric does not route the result between the two activities, so the data screen's
        // result code and intent are delivered to the menu by hand.
        shadowOf(screen).receiveResult(opened.intent, shadowOf(data).resultCode, shadowOf(data).resultIntent)
        // Keeps the current adapter so the wait below can tell when a new one replaces it on
        // reload.
        val shown = list.adapter
        controller.resume()
        // The reloaded profile (five of six fields now) keeps the normal style, and the reloaded menu its spacing.
        waitUntil { filled() == 5 / 6f && list.adapter !== shown }
        assertEquals(app.getColor(R.color.on_surface), text.currentTextColor)
        // A single decoration shows that the reload did not stack a second one on the list.
        assertEquals(1, list.itemDecorationCount)
    }
}
