/*
 * Shows one cell material, downloads its file through the system DownloadManager and opens it in a
 * PDF viewer. The ViewModel is built from the launching intent's extras and drives control through
 * a navigation LiveData: the download button posts MATERIAL_DOWNLOAD_PROCESSING, which starts the
 * download directly on API 33 and up, or through the permissions dispatcher below that.
 * startDownload first tries a copy already saved at filePattern; otherwise it enqueues a request
 * and stores downloadId and filePath. The broadcast receiver matches each completion against
 * downloadId and posts PROCESSED or ERROR, which closes the loading dialog. onCreate must set
 * filePattern, the dialog and the receiver before a download can begin.
 */
package br.com.velrerix.presentation.cell.management.material.detail

import android.app.Activity
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import androidx.core.content.FileProvider
import br.com.velrerix.R.layout as LayoutRes
import br.com.velrerix.R.string as StringRes
import br.com.velrerix.presentation.base.activity.BaseActivity
import br.com.velrerix.presentation.cell.management.material.detail.MaterialCellDetailNavigationOption.BACK
import br.com.velrerix.presentation.cell.management.material.detail.MaterialCellDetailNavigationOption.MATERIAL_DOWNLOAD_ERROR
import br.com.velrerix.presentation.cell.management.material.detail.MaterialCellDetailNavigationOption.MATERIAL_DOWNLOAD_PROCESSED
import br.com.velrerix.presentation.cell.management.material.detail.MaterialCellDetailNavigationOption.MATERIAL_DOWNLOAD_PROCESSING
import br.com.velrerix.presentation.cell.management.material.list.MaterialCellUI
import br.com.velrerix.presentation.model.Status
import br.com.velrerix.databinding.MaterialCellDetailActivityBinding
import delegate.DataBindingDelegates
import dialogs.LoadingDialog
import helpers.AlertDialogHelper
import helpers.SnackbarHelper
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import permissions.dispatcher.PermissionRequest
import toast.ToastHelper
import java.io.File

class MaterialCellDetailActivity: BaseActivity() {

    private val binding: MaterialCellDetailActivityBinding by DataBindingDelegates.contentView(LayoutRes.material_cell_detail_activity)

    /**
     * The three extras become the ViewModel's parameters in this order; startWithResourceUri sets
     * no MATERIAL extra, so the first parameter is null on that path.
     */
    private val viewModel: MaterialCellDetailViewModel by viewModel {
        parametersOf(
            intent.getParcelableExtra<MaterialCellUI>(MATERIAL),
            intent.getStringExtra(MATERIAL_RESOURCE_URI),
            intent.getStringExtra(CELL_NAME)
        )
    }

    /**
     * Set in onCreate; its single %s takes the material's file name, so "aula.pdf" gives
     * <documents dir>/Material_de_Célula/aula.pdf.
     */
    private lateinit var filePattern: String
    /**
     * Id returned by the latest enqueue; it stays 0 until the first request is made.
     */
    private var downloadId: Long = 0
    /**
     * Destination of the latest enqueued download, which the receiver reads to build the content
     * URI once that download completes.
     */
    private var filePath: String = ""

    /**
     * Created in onCreate, shown when a download is enqueued, and cancelled by the PROCESSED or
     * ERROR navigation.
     */
    private lateinit var mDownloadingDialog: LoadingDialog

    private val downloadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {

            // The default of -1 applies when the extra is absent, and it differs from the initial
            // downloadId of 0, so such broadcasts are ignored.
            val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            if (downloadId == id) {
                // A failed or cancelled download is reported too: only a successful one is opened.
                val manager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                // use closes the cursor; an empty cursor makes moveToFirst false, so a vanished
                // download row also counts as a failure.
                val successful = manager.query(DownloadManager.Query().setFilterById(id)).use {
                    it.moveToFirst() && it.getInt(it.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL
                }
                if (!successful) {
                    SnackbarHelper.show(applicationContext, binding.root, StringRes.material_cell_detail_download_file_error)
                    viewModel.setNavigation(MATERIAL_DOWNLOAD_ERROR)
                    return
                }
                SnackbarHelper.show(
                    applicationContext,
                    binding.root,
                    StringRes.material_cell_detail_download_file_success
                )

                val file = File(filePath)
                // A content URI from FileProvider, rather than a file URI, lets the viewer app
                // read the file under the read grant added in openDownloadedFile.
                val uri = FileProvider.getUriForFile(
                    applicationContext,
                    "br.com.velrerix.casaassistenciamensageirocristo.provider",
                    file
                )

                // Posted before the viewer opens, so bindNavigation cancels the loading dialog.
                viewModel.setNavigation(MATERIAL_DOWNLOAD_PROCESSED)
                openDownloadedFile(uri)
            }
        }
    }

    companion object {
        private const val MATERIAL = "br.com.velrerix.cell_material"
        private const val MATERIAL_RESOURCE_URI = "br.com.velrerix.cell_material_resource_uri"
        private const val CELL_NAME = "br.com.velrerix.cell_material_cell_name"

        /**
         * Passes both the material and its resource URI, so the ViewModel receives all three
         * parameters.
         */
        fun startWithMaterial(activity: Activity, material: MaterialCellUI, cellName: String) {
            val intent = Intent(activity, MaterialCellDetailActivity::class.java)
            intent.putExtra(MATERIAL, material)
            intent.putExtra(MATERIAL_RESOURCE_URI, material.resourceUri())
            intent.putExtra(CELL_NAME, cellName)
            activity.startActivity(intent)
        }

        fun startWithResourceUri(activity: Activity, materialResourceUri: String, cellName: String) {
            val intent = Intent(activity, MaterialCellDetailActivity::class.java)
            intent.putExtra(MATERIAL_RESOURCE_URI, materialResourceUri)
            intent.putExtra(MATERIAL_RESOURCE_URI, materialResourceUri)
            intent.putExtra(CELL_NAME, cellName)
            activity.startActivity(intent)
        }
    }

    private fun bindNavigation() {
        // The observer is tied to this activity's lifecycle, so navigation events are handled only
        // while the activity is started.
        viewModel.navigation().observe(this) { option ->
            when (option) {
                BACK -> {
                    super.onBackPressed()
                }
                MATERIAL_DOWNLOAD_PROCESSING -> {
                    val material = viewModel.material().value

                    // Taps made while the material is still loading or has failed do nothing.
                    if (material?.status == Status.SUCCESS) {
                        // From API 33 (TIRAMISU) no storage permission is requested; below it, the
                        // check goes through the dispatcher.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            startDownload()
                        } else {
                            MaterialCellDetailActivityPermissionsDispatcher.downloadWithPermissionCheck(this)
                        }
                    }
                }
                MATERIAL_DOWNLOAD_PROCESSED,
                MATERIAL_DOWNLOAD_ERROR -> {
                    mDownloadingDialog.cancel()
                }
                else -> {}
            }
        }
    }

    private fun setUpToolbar() {
        binding.toolbarLayout.toolbar.also {
            setSupportActionBar(it)
            // bindNomenclatures registers its observer afterwards, so any nomenclature value that
            // is emitted replaces this title.
            title = getString(StringRes.material_cell_detail_toolbar_title, viewModel.cellName())
        }
    }

    fun bindNomenclatures() {
        viewModel.nomenclature().observe(this) {
            title = it
        }
    }

    /** What the layout's bindings do: the material's name, and the download button once it has loaded. */
    private fun bindMaterial() {
        viewModel.material().observe(this) {
            // Shows the file name on success and the error message otherwise; if both are null,
            // the text is empty.
            binding.fileName.text = it.data?.fileName() ?: it.error?.message
            binding.download.isEnabled = it.status == Status.SUCCESS
        }
        binding.download.setOnClickListener { viewModel.setNavigation(MATERIAL_DOWNLOAD_PROCESSING) }
    }

    /**
     * Used as the rationale dialog's "no" button: it gives up the pending permission request.
     */
    private fun onRequestCancelled(request: PermissionRequest, dialog: DialogInterface) {
        dialog.dismiss()
        request.cancel()
    }

    /**
     * Used as the rationale dialog's "yes" button: it lets the dispatcher go on and ask for the
     * permission.
     */
    private fun onRequestAllowed(request: PermissionRequest, dialog: DialogInterface) {
        dialog.dismiss()
        request.proceed()
    }

    fun startDownload(){
        // A copy saved earlier short-circuits the download, so no dialog is shown and nothing is
        // enqueued.
        if(tryOpenExistingFile()) return

        // Requires loaded data, because the cast throws on null; bindNavigation only gets here
        // after the SUCCESS check.
        val material = viewModel.material().value?.data as MaterialCellUI

        mDownloadingDialog.show()

        // Stored before the enqueue so the receiver can find the file once the matching broadcast
        // arrives.
        filePath = String.format(filePattern, material.fileName())
        val file = File(filePath)

        // The destination is the path tryOpenExistingFile checks, so later taps open this file
        // instead of downloading it again. Metered and roaming networks are both allowed.
        val downloadManager = DownloadManager.Request(Uri.parse(material.fileUrl() ?: ""))
            .setTitle("Material de Célula")
            .setDescription("Download")
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
            .setDestinationUri(Uri.fromFile(file))
            .setAllowedOverMetered(true)
            .setAllowedOverRoaming(true)

        val manager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // A second enqueue overwrites this id, so only the latest request's completion is acted
        // on.
        downloadId = manager.enqueue(downloadManager)
    }

    fun tryOpenExistingFile(): Boolean{
        val material = viewModel.material().value?.data as MaterialCellUI
        // Builds the path with the same pattern as startDownload, so it finds files that
        // startDownload saved.
        val file = File(String.format(filePattern, material.fileName()))

        if(file.exists()){
            val uri = FileProvider.getUriForFile(
                applicationContext,
                "br.com.velrerix.casaassistenciamensageirocristo.provider",
                file
            )
            // Ends the flow the same way a completed download does, via the PROCESSED navigation.
            viewModel.setNavigation(MATERIAL_DOWNLOAD_PROCESSED)
            openDownloadedFile(uri)

            return true
        }
        return false
    }

    private fun openDownloadedFile(uri: Uri){
        try {
            // The MIME type is always PDF, whatever the file name. The chooser lets the user pick
            // a viewer, and the read grant is needed for the FileProvider URI.
            val openPdfFileIntent = Intent(Intent.ACTION_VIEW)
            openPdfFileIntent.setDataAndType(uri, "application/pdf")
            openPdfFileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(
                Intent.createChooser(
                    openPdfFileIntent,
                    getString(StringRes.material_cell_detail_download_file_complete_open_pdf)
                )
            )
        }
        catch (e: ActivityNotFoundException) {
            // Reached when starting the chooser throws ActivityNotFoundException.
            ToastHelper.show(this, getString(StringRes.material_cell_detail_download_file_complete_no_pdf_reader))
        }
    }

    fun createDownloadingDialog(){
        // Not cancelable, so the user cannot dismiss it; it stays until the navigation observer
        // cancels it.
        mDownloadingDialog = LoadingDialog
            .Builder(this)
            .setCancelable(false)
            .setTitleAndMessage(
                titleRes = StringRes.material_cell_detail_download_file_loading_title,
                msgRes = StringRes.material_cell_detail_download_file_loading_subtitle
            )
            .build()
    }

    /**
     * Reached from the permission flow when the storage permission is refused; no download starts.
     */
    fun showPermissionDenied() {
        ToastHelper.show(this, getString(StringRes.request_permission_read_external_storage_denied))
    }

    /**
     * Reached from the permission flow when the storage permission was refused with "don't ask
     * again".
     */
    fun showPermissionNeverAskAgain() {
        ToastHelper.show(this, getString(StringRes.request_permission_read_external_storage_never_ask))
    }

    fun showPermissionRationale(request: PermissionRequest) {
        // The yes/no buttons route to onRequestAllowed and onRequestCancelled, which close the
        // dialog and settle the request.
        AlertDialogHelper.createDialog(
            this,
            getString(StringRes.label_confirm),
            getString(StringRes.request_permission_read_external_storage_rationale),
            { dialog, _ -> onRequestCancelled(request, dialog) },
            getString(StringRes.label_no),
            { dialog, _ -> onRequestAllowed(request, dialog) },
            getString(StringRes.label_yes)
        )
            .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ViewModel and lifecycle owner are set before the bindings run, so layout expressions
        // can read the ViewModel's LiveData.
        binding.viewModel = viewModel
        binding.lifecycleOwner = this
        binding.executePendingBindings()

        setUpToolbar()
        bindNavigation()
        createDownloadingDialog()
        bindNomenclatures()
        bindMaterial()
        // filePattern must exist before any download click; getExternalFilesDir is app-specific
        // storage.
        val filesDirPath = applicationContext.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.absolutePath
        filePattern = "${filesDirPath}/Material_de_Célula/%s"
        // Listens for every DownloadManager completion; the receiver filters by downloadId.
        // Completions that arrive after onDestroy are not seen.
        registerReceiver(downloadReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onCreate, so the receiver does not outlive the activity.
        unregisterReceiver(downloadReceiver)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Passes the result to the dispatcher, which decides whether the permission flow goes on
        // or stops.
        MaterialCellDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults)
    }
}
