/*
 * Browses the library either by folder tree or by a filtered, offset-paged list, fetches one
 * download's detail, requests it, and pulls a file's bytes.
 */
package br.com.velrerix.data.network.service

import br.com.velrerix.domain.model.download.Download
import br.com.velrerix.domain.model.download.DownloadCategory
import br.com.velrerix.domain.model.download.DownloadFolderContent
import br.com.velrerix.domain.model.download.DownloadPage
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/** The backend's library: folders, paged and searched downloads, categories, requests and files. */
interface DownloadService {
    @GET("api/v1/downloads/folders/")
    suspend fun getRootContent(): DownloadFolderContent

    @GET("api/v1/downloads/folders/{id}/")
    suspend fun getFolderContent(@Path("id") id: Int): DownloadFolderContent

    /**
     * Retrofit leaves each nullable filter set to null out of the query string, so only the
     * filters given narrow the list.
     */
    @GET("api/v1/downloads/")
    suspend fun getDownloads(
        @Query("offset") offset: Long,
        @Query("limit") limit: Long,
        @Query("category") category: Long?,
        @Query("path") path: String?,
        @Query("folder") folder: Int?,
        @Query("search") search: String?,
    ): DownloadPage

    @GET("api/v1/downloads/categories/")
    suspend fun getCategories(): List<DownloadCategory>

    @GET("api/v1/downloads/{id}/")
    suspend fun getDownload(@Path("id") id: Int): Download

    @POST("api/v1/downloads/{id}/request/")
    suspend fun requestDownload(@Path("id") id: Int): Download

    @GET
    suspend fun getFile(@Url uri: String): ResponseBody
}
