/*
 * Five suspending use cases over DownloadRepository: folder content, a filtered page of downloads,
 * categories, one download, and a download request. Each forwards its arguments and returns the
 * repository's result as is.
 */
package br.com.velrerix.domain.usecase.download

import br.com.velrerix.data.repository.DownloadRepository

class GetDownloadFolderContentUseCase(private val repository: DownloadRepository) {
    /**
     * A null id is passed through as given; what a null id selects is decided by the repository.
     */
    suspend operator fun invoke(id: Int?) = repository.getFolderContent(id)
}

class GetDownloadsUseCase(private val repository: DownloadRepository) {
    /**
     * Every filter goes through unchanged, nulls included, so leaving one out is the caller's
     * choice of null.
     */
    suspend operator fun invoke(offset: Long, category: Long?, path: String?, folder: Int?, search: String?) =
        repository.getDownloads(offset, category, path, folder, search)
}

class GetDownloadCategoriesUseCase(private val repository: DownloadRepository) {
    suspend operator fun invoke() = repository.getCategories()
}

class GetDownloadUseCase(private val repository: DownloadRepository) {
    suspend operator fun invoke(id: Int) = repository.getDownload(id)
}

class RequestDownloadUseCase(private val repository: DownloadRepository) {
    suspend operator fun invoke(id: Int) = repository.requestDownload(id)
}
