package br.com.velrerix.presentation.download.fragments.download_list

import br.com.velrerix.domain.model.download.Download
import java.io.Serializable

/** Where a download list is shown and whether its first items come with it or are fetched. */
data class DownloadListParams(
    val type: DownloadListType,
    val from: DownloadListFrom,
    val showAll: Boolean,
    val folderContentId: Int? = null,
) : Serializable

/**
 * DownloadListParams is Serializable, so every field, including these enums, must stay
 * serializable.
 */
enum class DownloadListType { HOME_OR_FOLDER_RELATED_LIST }

enum class DownloadListFrom { RECEIVE, GET }

/** What a download list's rows report to the screen that shows them. */
interface DownloadListListener {
    fun onDownloadClicked(download: Download, downloadModel: DownloadListModel): Boolean

    fun openDetail(download: Download)

    fun onDownloadsChanged()
}
