/*
 * Carries one cell material's resource URI, file name and file URL, which Gson fills from the
 * backend's snake_case keys; it is Parcelable so it can travel in intents, and any value may be
 * null.
 */
package br.com.velrerix.presentation.cell.management.material.list

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** A cell material (a PDF) as the backend gives it. */
@Parcelize
class MaterialCellUI(
    @SerializedName("resource_uri") private val resourceUri: String?,
    @SerializedName("file_name") private val fileName: String?,
    @SerializedName("file_url") private val fileUrl: String?,
) : Parcelable {
    fun resourceUri() = resourceUri
    fun fileName() = fileName
    fun fileUrl() = fileUrl
}
