/*
 * Opens the cell-material detail for one resource and checks its loaded file name and title. It
 * then follows the download button through the DownloadManager shadow. A first click queues a
 * download into the app's Documents folder, and a completion broadcast opens the file through a
 * chooser. A click with the file present opens it without a new request, and a failed download
 * opens nothing.
 */
package br.com.velrerix.presentation.cell

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import br.com.velrerix.AppTest
import br.com.velrerix.R
import br.com.velrerix.backend.BackendStub
import br.com.velrerix.domain.usecase.nomenclature.GetNomenclatureValueUseCase
import br.com.velrerix.presentation.cell.management.material.detail.MaterialCellDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File

class MaterialCellDetailTest : AppTest() {
    @Test
    fun loadsTheMaterialDownloadsItToDocumentsAndOpensItReusingTheFile() {
        signIn()
        // Waits until the "cell_material" nomenclature value can be read before the screen opens.
        waitUntil { GetNomenclatureValueUseCase().execute("cell_material") != null }
        val launcher = Robolectric.buildActivity(Activity::class.java).setup().get()
        MaterialCellDetailActivity.startWithResourceUri(launcher, "/api/v1/cell/material/1/", "Jovens")
        // Builds the detail screen from the intent startWithResourceUri started.
        val activity = Robolectric.buildActivity(MaterialCellDetailActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        val download = activity.findViewById<View>(R.id.download)
        // The button is enabled once the material has loaded.
        waitUntil { download.isEnabled }
        assertEquals("Estudo semanal.pdf", activity.findViewById<TextView>(R.id.file_name).text.toString())
        assertEquals("Material de Célula", activity.title)

        download.performClick()
        val manager = shadowOf(activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager)
        val request = shadowOf(manager.getRequest(0))
        // The request points at BackendStub's base URL plus the file's media path.
        assertEquals(BackendStub.baseUrl + "media/cell/material/estudo-semanal.pdf", request.uri.toString())
        val file = File(activity.getExternalFilesDir("Documents"), "Material_de_Célula/Estudo semanal.pdf")
        // Destination: the external files Documents folder, a "Material_de_Célula" folder (the
        // title with underscores for spaces) and the file name as shown.
        assertEquals(file.path, request.destination.path)

        // The download manager writes the file and tells the app.
        file.parentFile!!.mkdirs()
        file.writeText("%PDF-1.4")
        // Marks request 0 successful before the completion broadcast that carries its id.
        request.status = DownloadManager.STATUS_SUCCESSFUL
        activity.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L))
        waitUntil { true }
        // Each call reads the next started activity, a chooser, and returns the intent inside it.
        fun opened() = shadowOf(activity).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("application/pdf", opened().type)

        // Present now: opened again without a new download.
        download.performClick()
        // With the file present, a click opens it again through the content provider and queues no
        // second request.
        assertEquals("br.com.velrerix.casaassistenciamensageirocristo.provider", opened().data!!.authority)
        assertEquals(1, manager.requestCount)

        // A download that failed opens nothing.
        file.delete()
        download.performClick()
        // The new request, id 1, is marked failed before its completion broadcast.
        shadowOf(manager.getRequest(1)).status = DownloadManager.STATUS_FAILED
        activity.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 1L))
        waitUntil { true }
        // No chooser appears among any activity started since.
        assertTrue(generateSequence { shadowOf(activity).nextStartedActivity }.none { it.action == Intent.ACTION_CHOOSER })
    }
}
