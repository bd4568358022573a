/*
 * Loads one category's series by category id as soon as the view model is built, and again on
 * retry. Each load publishes loading, then success, empty or error as a Resource.
 */
package br.com.velrerix.presentation.preach.fragments.preach_series_list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.model.preach.PreachSerie
import br.com.velrerix.presentation.model.Status
import kotlinx.coroutines.launch
import state.Resource
import v9.PreachListUseCase

/** The series of one category of the preach home. */
class PreachSeriesListViewModel(
    private val params: PreachSeriesListParams,
    private val preachListUseCase: PreachListUseCase,
) : ViewModel() {
    /**
     * Fixed at the params' type; nothing here changes it.
     */
    val type: LiveData<PreachSeriesListType> = MutableLiveData(params.type)

    private val _pagedFragmentStatus = MutableLiveData<Resource<List<PreachSerie>>>()
    val pagedFragmentStatus: LiveData<Resource<List<PreachSerie>>> = _pagedFragmentStatus

    /** The list's own status: here the same load as [pagedFragmentStatus]. */
    val status: LiveData<Resource<List<PreachSerie>>> get() = pagedFragmentStatus

    init {
        load()
    }

    fun onRetryClick() = load()

    private fun load() {
        // Set before the coroutine starts, so observers see loading at once.
        _pagedFragmentStatus.value = Resource.loading()
        viewModelScope.launch {
            _pagedFragmentStatus.value = runCatching { preachListUseCase(params.preachCategory.id) }.fold(
                { if (it.isEmpty()) Resource(Status.EMPTY_RESPONSE, it, null) else Resource.success(it) },
                { Resource.error(it) },
            )
        }
    }
}
