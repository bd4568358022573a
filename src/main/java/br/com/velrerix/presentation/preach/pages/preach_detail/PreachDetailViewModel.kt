/*
 * Loads one preach by id when the view model is built, publishing loading first and then success
 * or the caught error as a Resource.
 */
package br.com.velrerix.presentation.preach.pages.preach_detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.model.preach.Preach
import kotlinx.coroutines.launch
import state.Resource
import v9.PreachDetailUseCase

class PreachDetailViewModel(private val preachId: Int, private val preachDetailUseCase: PreachDetailUseCase) : ViewModel() {
    /**
     * Starts as loading, so the first observer sees that state until the load ends.
     */
    private val _preach = MutableLiveData<Resource<Preach>>(Resource.loading())
    val preach: LiveData<Resource<Preach>> = _preach

    init {
        viewModelScope.launch {
            // Any exception from the use case becomes an error resource instead of ending the
            // coroutine.
            _preach.value = runCatching { preachDetailUseCase(preachId) }.fold({ Resource.success(it) }, { Resource.error(it) })
        }
    }
}
