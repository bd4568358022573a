/*
 * Pages through news. Each load asks for the page at the current offset in the chosen category,
 * appends it to the items kept here and publishes a copy of the whole list so far. Picking a
 * category resets the offset and loads from zero. The category chips load with any news load while
 * they have not yet succeeded.
 */
package br.com.velrerix.presentation.news.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.R
import br.com.velrerix.domain.usecase.news.GetNewsCategoriesUseCase
import br.com.velrerix.domain.usecase.news.GetNewsUseCase
import br.com.velrerix.presentation.base.components.CategoryButtonItem
import kotlinx.coroutines.launch
import newsmodel.News
import newsmodel.NewsPage
import state.UiState

/** The news list: its category chips and the pages loaded so far of the chosen category (all when none). */
class NewsViewModel(
    private val getCategories: GetNewsCategoriesUseCase,
    private val getNews: GetNewsUseCase,
) : ViewModel() {
    private val categories = MutableLiveData<UiState<List<CategoryButtonItem>>>()
    val newsLiveData: LiveData<UiState<List<CategoryButtonItem>>> = categories

    private val loadState = MutableLiveData<UiState<NewsPage>>()
    val loadStateLiveData: LiveData<UiState<NewsPage>> = loadState

    private val items = mutableListOf<News>()
    private var category: CategoryButtonItem? = null
    /**
     * Index of the next item to request; it starts at 0 and moves on by each page's size.
     */
    private var offset = 0L

    var hasNextPage = false
        private set

    /** True while nothing is listed yet, so the loading shows in place of the list. */
    val emptyMessage get() = items.isEmpty()

    init {
        loadNews()
    }

    fun clearNews() {
        items.clear()
        resetPage()
    }

    fun setCategory(item: CategoryButtonItem?) {
        category = item
        resetPage()
        loadNews()
    }

    fun resetPage() {
        offset = 0
    }

    fun loadNextPage() {
        if (hasNextPage && loadState.value != UiState.Loading<NewsPage>()) loadNews()
    }

    /** Loads the page at the current offset, and the categories while they are not loaded. */
    fun loadNews() {
        if (categories.value !is UiState.Success) loadCategories()
        loadState.value = UiState.Loading()
        viewModelScope.launch {
            loadState.value = try {
                val page = getNews(offset, category?.id)
                // A page starting at 0 replaces the list rather than extending it, which is how a
                // category change or reset drops old items.
                if (page.pagination.offset == 0L) items.clear()
                items.addAll(page.items)
                // With a total of 45 in pages of 20, offsets go 0, 20, 40, 45, and hasNextPage
                // turns false after the third page.
                offset = page.pagination.offset + page.items.size
                hasNextPage = offset < page.pagination.total
                // A copy, so later pages added to items don't change a state already published.
                UiState.Success(page.copy(items = items.toList()))
            } catch (e: Exception) {
                UiState.Error(e.message.orEmpty())
            }
        }
    }

    private fun loadCategories() = viewModelScope.launch {
        categories.value = try {
            // The All chip comes first, with id 0 and a label from resources rather than a name.
            UiState.Success(listOf(CategoryButtonItem(0L, null, R.string.news_list_filter_all)) + getCategories().map { CategoryButtonItem(it.id, it.name) })
        } catch (e: Exception) {
            UiState.Error(e.message.orEmpty())
        }
    }
}
