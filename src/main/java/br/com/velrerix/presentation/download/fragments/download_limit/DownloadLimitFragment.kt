/*
 * Builds a one-button alert that names the download whose limit was hit. The download must be set
 * through setDownload, as newInstance does, before the dialog is created, because the message
 * reads it at that point.
 */
package br.com.velrerix.presentation.download.fragments.download_limit

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import br.com.velrerix.R
import br.com.velrerix.domain.model.download.Download
import br.com.velrerix.presentation.download.fragments.download_list.DownloadListFragment

/** Tells the user that their subscription's download limit was reached for a download. */
class DownloadLimitFragment : DialogFragment() {
    private var download: Download? = null

    fun setDownload(download: Download) {
        this.download = download
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext())
        .setTitle(R.string.download_limit_title)
        .setMessage(getString(R.string.download_limit_message, download?.title.orEmpty()))
        .setPositiveButton(R.string.label_confirm, null)
        .create()

    companion object {
        fun newInstance(download: Download, listFragment: DownloadListFragment) = DownloadLimitFragment().apply { setDownload(download) }
    }
}
