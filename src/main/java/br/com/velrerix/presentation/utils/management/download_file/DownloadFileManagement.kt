/*
 * Maps each DownloadFile to a file of the same name in an app storage folder and uses that file's
 * existence to set the list status. Opening either shows the stored file in a viewer or first
 * fetches it through DownloadService on the IO dispatcher, saves it and refreshes the list.
 */
package br.com.velrerix.presentation.utils.management.download_file

import android.content.ActivityNotFoundException
import android.content.Intent
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import br.com.velrerix.R
import br.com.velrerix.data.network.service.DownloadService
import br.com.velrerix.domain.model.download.Download
import br.com.velrerix.domain.model.download.DownloadFile
import br.com.velrerix.domain.model.download.DownloadStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.context.GlobalContext
import toast.ToastHelper
import java.io.File

/** What the screen that stores and opens download files offers it. */
interface DownloadFileListener {
    fun getActivityFragmentManager(): FragmentManager

    fun refreshDownloads()
}

/**
 * Keeps downloaded files in the app's storage under [path] (by file name): a file not stored yet is
 * fetched from its address first, one at a time, then opened in a viewer app.
 */
class DownloadFileManagement(
    private val activity: FragmentActivity,
    private val listener: DownloadFileListener,
    path: String,
) {
    /**
     * This uses external app storage when available and falls back to internal files, because
     * getExternalFilesDir returns null when shared storage is unavailable.
     */
    private val folder = File(activity.getExternalFilesDir(null) ?: activity.filesDir, path)

    /**
     * A file without a name has no local file, so updateStatus marks it available to download and
     * openFile returns false.
     */
    private fun localFile(file: DownloadFile) = file.name?.let { File(folder, it) }

    /** Sets the download's listed file status from what local storage holds. */
    fun updateStatus(download: Download) {
        download.fileName?.let {
            it.downloadStatus = if (localFile(it)?.exists() == true) DownloadStatus.ALREADY_DOWNLOADED else DownloadStatus.AVAILABLE_TO_DOWNLOAD
        }
    }

    /**
     * Returns false when there is no name, or when the file is not stored and has no uri. Returns
     * true as soon as a fetch starts, even though opening happens later and may still fail.
     */
    fun openFile(file: DownloadFile): Boolean {
        val local = localFile(file) ?: return false
        if (local.exists()) return open(local)
        val uri = file.uri ?: return false
        isDownloading = true
        activity.lifecycleScope.launch {
            try {
                val bytes = withContext(Dispatchers.IO) { GlobalContext.get().get<DownloadService>().getFile(uri).bytes() }
                folder.mkdirs()
                local.writeBytes(bytes)
                listener.refreshDownloads()
                open(local)
            } catch (e: Exception) {
                ToastHelper.showToast(activity, activity.getString(R.string.download_list_open_file_error))
            } finally {
                isDownloading = false
            }
        }
        return true
    }

    private fun open(local: File): Boolean {
        // getUriForFile throws IllegalArgumentException unless this authority matches a
        // FileProvider declared for the app and the file lies under one of that provider's
        // configured paths.
        val uri = FileProvider.getUriForFile(activity, "br.com.velrerix.casaassistenciamensageirocristo.provider", local)
        val type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(local.extension) ?: "*/*"
        return try {
            activity.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(uri, type).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
            true
        } catch (e: ActivityNotFoundException) {
            ToastHelper.showToast(activity, activity.getString(R.string.download_list_open_file_error))
            false
        }
    }

    companion object {
        /**
         * This flag is shared by every instance and stays true from the start of a fetch until its
         * coroutine finishes.
         */
        var isDownloading = false
    }
}
