/*
 * Drives the screen that adds a person to a cell meeting report, using Robolectric against the
 * backend stub. Each test signs in and calls start on a bare launcher activity only to capture the
 * intent it builds. The screen is then built from that intent, and the test acts on its views and
 * polls with waitUntil while async work completes. The first test covers the backend's validation
 * message, a gallery photo, the phone with country code and the member switch, then reads the
 * result intent and the stored record. The second takes a camera photo whose result arrives after
 * the activity was recreated.
 */
package br.com.velrerix.presentation.cell

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import br.com.velrerix.AppTest
import br.com.velrerix.R
import br.com.velrerix.backend.BackendStub
import br.com.velrerix.presentation.cell.management.report.list.ReportCellMeetingUI
import br.com.velrerix.presentation.cell.management.report.register.addmember.ReportCellMeetingRegisterAddMemberActivity
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterCellMemberUI
import br.com.velrerix.presentation.cell.management.report.register.models.ReportCellMeetingRegisterMemberStatus
import com.hbb20.CountryCodePicker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

class ReportCellMeetingRegisterAddMemberTest : AppTest() {
    /**
     * Collects the text of every TextView under the view, depth first. EditText and buttons extend
     * TextView, so a message shown anywhere in the window is found by plain membership in the
     * list.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun registersTheNewMemberWithPhotoAndPhoneAndGivesItBack() {
        signIn()
        val launcher = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Nothing is shown on the launcher. The next line pops the intent start built from the
        // launcher's shadow, so the screen gets its extras exactly as start packs them.
        ReportCellMeetingRegisterAddMemberActivity.start(launcher, 1, ReportCellMeetingRegisterMemberStatus.VISITOR, ReportCellMeetingUI(1))
        val activity = Robolectric.buildActivity(ReportCellMeetingRegisterAddMemberActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        assertEquals("Novo visitante", activity.title)

        // Nothing filled in: the backend's message.
        activity.findViewById<View>(R.id.register).performClick()
        // Register with empty fields still goes to the backend stub, so the message appears later.
        // waitUntil polls until it is somewhere in the window.
        waitUntil { "Informe o nome da pessoa." in texts(activity.window.decorView) }

        // A photo from the gallery.
        activity.findViewById<View>(R.id.member_photo).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        // Row 1 of the photo dialog starts a document picker for result. The request is kept so it
        // can be answered below with receiveResult.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.action)
        // An 8×8 PNG written to the cache dir gives a real decodable file behind the Uri returned
        // to the screen.
        val image = File(app.cacheDir, "member.png").apply {
            outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val photo = activity.findViewById<android.widget.ImageView>(R.id.member_photo)
        // The placeholder is kept to tell the loaded photo apart by identity. A plain non-null
        // check would already pass on the placeholder.
        val placeholder = photo.drawable
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        waitUntil { photo.drawable.let { it != null && it !== placeholder } }

        activity.findViewById<EditText>(R.id.name).setText("João Pereira")
        // Country code 55 plus the local digits must come back joined as +5511987654321 in the
        // result below.
        activity.findViewById<CountryCodePicker>(R.id.phone_input_view).setCountryForPhoneCode(55)
        activity.findViewById<EditText>(R.id.phone_number).setText("11987654321")
        val member = activity.findViewById<SwitchCompat>(R.id.member)
        // The switch must be enabled before the click. The click is what makes the stored record's
        // isMember true.
        assertTrue(member.isEnabled)
        member.performClick()
        waitUntil { true }
        activity.findViewById<View>(R.id.register).performClick()
        // Registration ends with the screen finishing. Waiting for isFinishing makes sure the
        // result code and intent read below are set.
        waitUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val result = shadowOf(activity).resultIntent
        // The member comes back as a parcelable under the new_member key, and the status as a
        // lowercase string under its own key.
        val newMember = result.getParcelableExtra<ReportCellMeetingRegisterCellMemberUI>("br.com.velrerix.new_member")!!.member
        assertEquals("João Pereira", newMember.name)
        assertEquals("+5511987654321", newMember.cellphone)
        assertEquals("visitor", result.getStringExtra("br.com.velrerix.new_member_status"))
        // The stub's cell_member record, found by the id handed back, shows what was saved: the
        // switch's flag and a non-empty photo.
        val stored = BackendStub.data.find("cell_member", newMember.id)!!
        assertTrue(stored.get("isMember").asBoolean)
        assertTrue(stored.get("photo").asString.isNotEmpty())
    }

    @Test
    fun aPhotoTakenWhileTheScreenWasRecreatedIsShown() {
        signIn()
        // The granted camera permission and an activity registered for ACTION_IMAGE_CAPTURE let
        // the camera option go straight to a capture request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Camera" } })
        val launcher = Robolectric.buildActivity(Activity::class.java).setup().get()
        ReportCellMeetingRegisterAddMemberActivity.start(launcher, 1, ReportCellMeetingRegisterMemberStatus.VISITOR, ReportCellMeetingUI(1))
        val controller = Robolectric.buildActivity(ReportCellMeetingRegisterAddMemberActivity::class.java, shadowOf(launcher).nextStartedActivity).setup()
        controller.get().findViewById<View>(R.id.member_photo).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        // Row 0 of the photo dialog is the camera. Its request carries the EXTRA_OUTPUT Uri that
        // is read on the next lines.
        val capture = shadowOf(controller.get()).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.action)

        // The system reclaims the screen while the camera is open; the camera then writes the photo
        // (read here through the resolver: the JDK keeps Robolectric from opening the provider's file).
        controller.recreate()
        // The recreation happens before any result, so the new activity instance has to show the
        // photo from the Uri given to the camera.
        val jpeg = java.io.ByteArrayOutputStream().also { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, it) }.toByteArray()
        // The JPEG bytes are served as the content of the EXTRA_OUTPUT Uri through the shadow
        // content resolver.
        shadowOf(app.contentResolver).registerInputStreamSupplier(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)!!) { jpeg.inputStream() }
        val photo = controller.get().findViewById<android.widget.ImageView>(R.id.member_photo)
        val placeholder = photo.drawable
        // The result has null data, so the only way to the photo is the output Uri the screen
        // passed to the camera.
        shadowOf(controller.get()).callOnActivityResult(capture.requestCode, Activity.RESULT_OK, null)
        waitUntil { photo.drawable.let { it != null && it !== placeholder } }
    }
}
