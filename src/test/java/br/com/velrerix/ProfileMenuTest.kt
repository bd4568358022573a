package br.com.velrerix

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.backend.BackendStub
import br.com.velrerix.presentation.feeling.feeling_history.FeelingHistoryActivity
import br.com.velrerix.presentation.profile.confirm_profile.ConfirmProfileFragment
import br.com.velrerix.presentation.profile.menu.ProfileMenuActivity
import br.com.velrerix.presentation.settings.home.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.io.File

class ProfileMenuTest : AppTest() {
    private fun started(): List<String> = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className.orEmpty() }.toList()

    @Test
    fun menuItemsSettingsLongPressAndChangePhoto() {
        signIn()
        val screen = Robolectric.buildActivity(ProfileMenuActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recycler_menu)
        waitUntil { list.adapter?.itemCount == 8 && list.childCount >= 4 }
        val titles = (0 until 4).map { list.getChildAt(it).findViewById<TextView>(R.id.item_profile_menu_title).text.toString() }
        assertEquals(listOf("Meus dados", "Alterar foto", "Configurações"), titles - titles[2])

        started()
        list.getChildAt(3).performClick()
        assertTrue(SettingsActivity::class.java.name in started())
        list.getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(screen.supportFragmentManager.findFragmentByTag("customDialog") is ConfirmProfileFragment)
        (screen.supportFragmentManager.findFragmentByTag("customDialog") as ConfirmProfileFragment).dismiss()

        val settings = screen.findViewById<View>(R.id.profile_menu_configuration)
        settings.performClick()
        assertTrue(SettingsActivity::class.java.name in started())
        settings.performLongClick()
        assertTrue(FeelingHistoryActivity::class.java.name in started())

        list.getChildAt(1).performClick()
        ShadowLooper.idleMainLooper()
        screen.supportFragmentManager.fragments.last().requireView().findViewById<View>(R.id.image_picker_gallery).performClick()
        val pick = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        val image = File(app.cacheDir, "gallery.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        waitUntil { BackendStub.data.find("person", 1)!!.get("photo")?.asString == "data:image/jpg;base64,AQID" }
    }
}
