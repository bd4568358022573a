package br.com.velrerix

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
        pickPhotoFromGallery(screen, screen.supportFragmentManager.fragments.last())
    }
}
