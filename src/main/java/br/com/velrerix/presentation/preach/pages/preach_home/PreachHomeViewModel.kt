/*
 * Loads the preach home's categories when the view model is built and again on retry. It also
 * keeps an error flag that the home's sections set when their paged list fails or succeeds. The
 * category list and its status are published separately: the status carries loading, empty,
 * success or error, while the list is set only on a successful load.
 */
package br.com.velrerix.presentation.preach.pages.preach_home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.model.preach.PreachCategory
import br.com.velrerix.presentation.model.Status
import kotlinx.coroutines.launch
import paging.PagedList
import state.Resource
import z9.ContentListUseCase

/** The preach home: its categories, and an error shown while any of its sections failed. */
class PreachHomeViewModel(private val contentListUseCase: ContentListUseCase) : ViewModel() {
    private val _categories = MutableLiveData<PagedList<PreachCategory>?>()
    val categories: LiveData<PagedList<PreachCategory>?> = _categories

    private val _categoriesStatus = MutableLiveData<Resource<PagedList<PreachCategory>>>()
    val categoriesStatus: LiveData<Resource<PagedList<PreachCategory>>> = _categoriesStatus

    /**
     * Starts at 0; nothing in this view model changes it.
     */
    val selectedCategoryId = MutableLiveData(0)

    private val _showError = MutableLiveData(false)
    val showError: LiveData<Boolean> = _showError

    init {
        loadCategories()
    }

    /** Loads the categories again (the home's retry when they failed). */
    fun onSerieClick() = loadCategories()

    fun onSectionPagedListResponse() {
        // The flag follows the latest section report, so a success that comes after another
        // section's failure hides the error again.
        _showError.value = false
    }

    fun onSectionPagedListError() {
        _showError.value = true
    }

    private fun loadCategories() {
        _categoriesStatus.value = Resource.loading()
        viewModelScope.launch {
            runCatching { contentListUseCase() }
                .onSuccess {
                    // An empty page still counts as loaded: its status is EMPTY_RESPONSE, and the
                    // list is published as well.
                    _categoriesStatus.value = if (it.items.isEmpty()) Resource(Status.EMPTY_RESPONSE, it, null) else Resource.success(it)
                    _categories.value = it
                }
                .onFailure { _categoriesStatus.value = Resource.error(it) }
        }
    }
}
