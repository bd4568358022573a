/*
 * Requests the guardian list from KidsGuardiansUseCase as soon as the view model is created.
 * loadGuardians also serves as the retry: it publishes Loading, then Success with the list, or
 * Error with the exception message (empty when the exception has none).
 */
package br.com.velrerix.presentation.kids.screens.guardians.main_screen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.model.kids.Guardian
import br.com.velrerix.domain.usecase.kids.KidsGuardiansUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import state.UiState

class KidsGuardiansViewModel(private val kidsGuardiansUseCase: KidsGuardiansUseCase) : ViewModel() {

    private val _guardians = MutableStateFlow<UiState<List<Guardian>>>(UiState.Idle())
    val guardians: StateFlow<UiState<List<Guardian>>> = _guardians

    init {
        loadGuardians()
    }

    fun loadGuardians() {
        _guardians.value = UiState.Loading()
        viewModelScope.launch {
            _guardians.value = runCatching { kidsGuardiansUseCase.getGuardians() }
                .fold({ UiState.Success(it) }, { UiState.Error(it.message.orEmpty()) })
        }
    }
}
