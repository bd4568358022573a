package br.com.velrerix.domain.model.download

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A downloadable item of the church's library. [fileName] is the file as listed, its
 * [DownloadFile.downloadStatus] read from local storage; [file] is the file the backend hands out
 * on a download request, absent when the user's subscription limit was reached.
 */
data class Download(
    @SerializedName("id") val id: Int?,
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("download_type") val downloadType: DownloadType?,
    @SerializedName("file_name") val fileName: DownloadFile?,
    @SerializedName("file") val file: DownloadFile?,
    @SerializedName("subscription_limited") val subscriptionLimited: Boolean?,
) : Serializable {
    /**
     * A null subscriptionLimited counts as not limited.
     */
    fun isSubscriptionLimited() = subscriptionLimited == true
}

/** A file by its name and address; the status says whether it is already in local storage. */
data class DownloadFile(
    @SerializedName("name") val name: String?,
    @SerializedName("uri") val uri: String?,
    var downloadStatus: DownloadStatus? = null,
) : Serializable

/**
 * The value is kept in DownloadFile.downloadStatus, a constructor var, so changing it changes that
 * file's equals and hashCode.
 */
enum class DownloadStatus { AVAILABLE_TO_DOWNLOAD, ALREADY_DOWNLOADED }

/**
 * The wire values are "file" and "link". Gson reads any other value as null.
 */
enum class DownloadType {
    @SerializedName("file") FILE,
    @SerializedName("link") LINK,
}

/** A folder of the library; its path scopes the lists and searches inside it. */
data class DownloadFolder(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("path") val path: String,
) : Serializable

/** What a folder (or the root) holds: the first page of its downloads and its subfolders. */
data class DownloadFolderContent(
    @SerializedName("downloads") val downloads: ArrayList<Download>,
    @SerializedName("folders") val folders: ArrayList<DownloadFolder>,
) : Serializable

data class DownloadCategory(@SerializedName("id") val id: Long, @SerializedName("title") val title: String?)

/** One page of downloads and where it starts in the whole list. */
data class DownloadPage(
    @SerializedName("items") val items: List<Download>,
    @SerializedName("pagination") val pagination: Pagination,
) {
    /**
     * offset is where items start in the whole list, and total is that list's size. For example,
     * offset 20 with 20 items and total 55 leaves 15 more, starting at 40.
     */
    data class Pagination(@SerializedName("offset") val offset: Long, @SerializedName("total") val total: Long)
}
