/*
 * Binds a list of downloads to rows, with an optional spinner row after the last item. Each
 * submitted page replaces the whole item set. showLoading and hideLoading add or drop the spinner
 * at index items.size. Each bound row gets a DownloadListModel tied to this adapter, and the
 * listener receives it on a tap. Calling updateFileManagement on it has the given management
 * update that download and redraws only its row.
 */
package br.com.velrerix.presentation.download.fragments.download_list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import br.com.velrerix.R
import br.com.velrerix.databinding.ItemDownloadBinding
import br.com.velrerix.domain.model.download.Download
import br.com.velrerix.domain.model.download.DownloadStatus
import br.com.velrerix.presentation.utils.management.download_file.DownloadFileManagement
import paging.PagedList

/** Rows of downloads, each showing whether its file is already stored, and a loading row below. */
class DownloadListAdapter(
    private val listener: DownloadListListener,
    private val management: DownloadFileManagement,
    private val showResumedItem: Boolean,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = mutableListOf<Download>()
    /**
     * Whether the spinner row is counted; getItemCount adds one for it.
     */
    private var loading = false

    fun submitPage(page: PagedList<Download>) {
        items.clear()
        items.addAll(page.items)
        notifyDataSetChanged()
    }

    fun refresh() {
        items.clear()
        notifyDataSetChanged()
    }

    fun showLoading() {
        // Guarded so that repeated calls insert the spinner row only once; hideLoading removes it
        // from the same index.
        if (!loading) loading = true.also { notifyItemInserted(items.size) }
    }

    fun hideLoading() {
        if (loading) loading = false.also { notifyItemRemoved(items.size) }
    }

    fun updateDownload(download: Download, management: DownloadFileManagement) {
        management.updateStatus(download)
        // A download no longer in the list gives index -1 and redraws nothing.
        items.indexOfFirst { it.id == download.id }.takeIf { it >= 0 }?.let { notifyItemChanged(it) }
    }

    override fun getItemCount() = items.size + if (loading) 1 else 0

    /**
     * Type 0 is a download row, and type 1 is the spinner past the last item.
     */
    override fun getItemViewType(position: Int) = if (position < items.size) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == 0) Holder(ItemDownloadBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        else object : RecyclerView.ViewHolder(ProgressBar(parent.context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The spinner row has nothing to bind.
        if (holder !is Holder) return
        val download = items[position]
        // Runs before the status label below is chosen; a null file name shows the available
        // label.
        management.updateStatus(download)
        val model = DownloadListModel(download, this)
        with(holder.binding) {
            downloadTitle.text = download.title
            downloadDescription.text = download.description
            // When showResumedItem is true, the description is hidden.
            downloadDescription.visibility = if (showResumedItem) View.GONE else View.VISIBLE
            downloadStatus.setText(
                if (download.fileName?.downloadStatus == DownloadStatus.ALREADY_DOWNLOADED) R.string.download_status_downloaded
                else R.string.download_status_available,
            )
            root.setOnClickListener { listener.onDownloadClicked(download, model) }
            downloadDetail.setOnClickListener { listener.openDetail(download) }
        }
    }

    class Holder(val binding: ItemDownloadBinding) : RecyclerView.ViewHolder(binding.root)
}

/** A shown row's download, redrawn when its file's local state may have changed. */
class DownloadListModel(private val download: Download, private val adapter: DownloadListAdapter) {
    fun updateFileManagement(management: DownloadFileManagement) = adapter.updateDownload(download, management)
}
