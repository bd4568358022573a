/*
 * Passes download calls to DownloadService and fixes the page size of the download list.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.data.network.service.DownloadService

class DownloadRepository(private val service: DownloadService) {
    /**
     * A null id means the root folder, which the service reaches through its own endpoint.
     */
    suspend fun getFolderContent(id: Int?) = if (id == null) service.getRootContent() else service.getFolderContent(id)

    /**
     * Every request asks for PAGE_SIZE items starting at offset.
     */
    suspend fun getDownloads(offset: Long, category: Long?, path: String?, folder: Int?, search: String?) =
        service.getDownloads(offset, PAGE_SIZE, category, path, folder, search)

    suspend fun getCategories() = service.getCategories()

    suspend fun getDownload(id: Int) = service.getDownload(id)

    suspend fun requestDownload(id: Int) = service.requestDownload(id)

    companion object {
        const val PAGE_SIZE = 15L
    }
}
