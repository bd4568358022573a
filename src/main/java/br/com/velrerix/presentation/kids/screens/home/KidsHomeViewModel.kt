/*
 * Fetches the kids page from GetKidsUseCase when the view model is created and publishes it as a
 * UiState flow. Each loadKids call, including a retry, first sets Loading. It then sets Success
 * with the PagedList, or Error with the exception message, or an empty string when there is none.
 */
package br.com.velrerix.presentation.kids.screens.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.model.kids.Kid
import br.com.velrerix.domain.usecase.kids.GetKidsUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import paging.PagedList
import state.UiState

class KidsHomeViewModel(private val getKidsUseCase: GetKidsUseCase) : ViewModel() {

    private val _kidsList = MutableStateFlow<UiState<PagedList<Kid>>>(UiState.Idle())
    val kidsList: StateFlow<UiState<PagedList<Kid>>> = _kidsList

    init {
        loadKids()
    }

    fun loadKids() {
        _kidsList.value = UiState.Loading()
        viewModelScope.launch {
            _kidsList.value = runCatching { getKidsUseCase() }
                .fold({ UiState.Success(it) }, { UiState.Error(it.message.orEmpty()) })
        }
    }
}
