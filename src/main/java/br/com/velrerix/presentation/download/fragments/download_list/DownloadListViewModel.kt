/*
 * Keeps the growing list of downloads and its load state. loadDownloads stores the search,
 * category and path, clears the list and loads from offset 0. requestNextPage loads from the count
 * already held and appends the result. Each finished load goes through setPagedList, which
 * publishes the items, their paging state and a success or empty result. Categories load once at
 * creation, and requestDownload reports a single request as loading, then success or error.
 */
package br.com.velrerix.presentation.download.fragments.download_list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.model.download.Download
import br.com.velrerix.domain.model.download.DownloadCategory
import br.com.velrerix.domain.usecase.download.GetDownloadCategoriesUseCase
import br.com.velrerix.domain.usecase.download.GetDownloadsUseCase
import br.com.velrerix.domain.usecase.download.RequestDownloadUseCase
import br.com.velrerix.presentation.model.Status
import kotlinx.coroutines.launch
import paging.PagedList
import paging.PagingState
import state.Resource

/**
 * A list of downloads: the pages loaded so far of the folder, category or search chosen, the
 * categories it can be filtered by, and the answer to the last download request.
 */
class DownloadListViewModel(
    private val params: DownloadListParams?,
    private val getDownloads: GetDownloadsUseCase,
    private val getCategories: GetDownloadCategoriesUseCase,
    private val requestDownloadUseCase: RequestDownloadUseCase,
) : ViewModel() {
    class ListConfig(val isVerticalList: Boolean, private val resumed: Boolean) {
        fun showResumedItem() = resumed
    }

    /**
     * Resumed items are shown unless params exist with showAll true; null params count as resumed.
     */
    private val config = ListConfig(true, params?.showAll != true)
    private val paged = MutableLiveData<PagedList<Download>?>()
    private val paging = MutableLiveData<PagingState?>()
    private val state = MutableLiveData<Resource<Any>>()
    private val loadingMore = MutableLiveData(false)
    private val download = MutableLiveData<Resource<Download>>()
    private val categoryList = MutableLiveData<PagedList<DownloadCategory>?>()
    val categories: LiveData<PagedList<DownloadCategory>?> = categoryList

    private var search: String? = null
    private var category: Long? = null
    private var path: String? = null

    init {
        viewModelScope.launch {
            // Runs once per view model; a failure publishes null rather than an empty page.
            try {
                categoryList.value = PagedList(PagingState(0L, null, 0L, 0L), getCategories())
            } catch (e: Exception) {
                categoryList.value = null
            }
        }
    }

    fun listConfig() = config
    fun pagedList(): LiveData<PagedList<Download>?> = paged
    fun pagingState(): LiveData<PagingState?> = paging
    fun pageState(): LiveData<Resource<Any>> = state
    fun loadingMore(): LiveData<Boolean> = loadingMore
    fun downloadResponse(): LiveData<Resource<Download>> = download

    fun setPagedList(page: PagedList<Download>) {
        paged.value = page
        paging.value = page.pagingState
        state.value = Resource(if (page.items.isEmpty()) Status.EMPTY_RESPONSE else Status.SUCCESS, page, null)
    }

    /** Loads the first page of downloads for the search term, category and folder path given. */
    fun loadDownloads(search: Any?, category: Long?, path: String) {
        // A search value that is not a String is stored as null.
        this.search = search as? String
        this.category = category
        this.path = path
        // Observers see the list cleared to null before the new first page arrives.
        paged.value = null
        load(0L)
    }

    fun requestNextPage() {
        loadingMore.value = true
        // The offset is the number of items already held: with 15 loaded the next request starts
        // at 15, and with no list it starts at 0.
        load(paged.value?.items?.size?.toLong() ?: 0L)
    }

    private fun load(offset: Long) {
        state.value = Resource.loading()
        viewModelScope.launch {
            try {
                val page = getDownloads(offset, category, path, params?.folderContentId, search)
                // Offset 0 drops what was held; any other offset appends the new page to the
                // current items.
                val items = (if (offset == 0L) emptyList() else paged.value?.items.orEmpty()) + page.items
                // While more items remain, the next value is the item count as text: 30 items of a
                // total of 40 gives "30", and 40 of 40 gives null.
                val next = items.size.takeIf { it < page.pagination.total }?.toString()
                setPagedList(PagedList(PagingState(offset, next, page.pagination.total, PAGE_SIZE), items))
            } catch (e: Exception) {
                state.value = Resource.error(e)
            }
            // Cleared after success and failure alike, which ends the load-more state that
            // requestNextPage turned on.
            loadingMore.value = false
        }
    }

    fun requestDownload(id: Int) {
        download.value = Resource.loading()
        viewModelScope.launch {
            download.value = try {
                Resource.success(requestDownloadUseCase(id))
            } catch (e: Exception) {
                Resource.error(e)
            }
        }
    }

    private companion object {
        const val PAGE_SIZE = 15L
    }
}
