/*
 * Searches series by a query and publishes loading, then the result or the caught error, as a
 * Resource.
 */
package br.com.velrerix.presentation.preach.pages.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.model.preach.PreachSerie
import kotlinx.coroutines.launch
import state.Resource
import v9.PreachSearchUseCase

class PreachSeriesSearchViewModel(private val preachSearchUseCase: PreachSearchUseCase) : ViewModel() {
    private val _series = MutableLiveData<Resource<List<PreachSerie>>>()
    val series: LiveData<Resource<List<PreachSerie>>> = _series

    fun search(query: String) {
        // Each search launches its own coroutine; whichever search finishes last sets the value.
        _series.value = Resource.loading()
        viewModelScope.launch {
            // An empty list is reported as success here, and the activity turns that into its
            // empty message.
            _series.value = runCatching { preachSearchUseCase(query) }.fold({ Resource.success(it) }, { Resource.error(it) })
        }
    }
}
