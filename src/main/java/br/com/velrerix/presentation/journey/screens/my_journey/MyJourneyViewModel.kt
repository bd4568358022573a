package br.com.velrerix.presentation.journey.screens.my_journey

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import state.UiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import s9.GetJourneyTrailUseCase

class MyJourneyViewModel(private val getJourneyTrailUseCase: GetJourneyTrailUseCase) : ViewModel() {
    val state: MutableStateFlow<UiState> = MutableStateFlow(UiState.Idle())

    init {
        loadMyJourney()
    }

    fun loadMyJourney() {
        viewModelScope.launch {
            // Each call starts a new collection; onStart emits Loading first, and catch turns a
            // failure into Error with an empty message when none exists.
            getJourneyTrailUseCase()
                .onStart { state.emit(UiState.Loading()) }
                .catch { state.emit(UiState.Error(it.message.orEmpty())) }
                .collect { state.emit(UiState.Success(it)) }
        }
    }

    /**
     * Retry simply reloads.
     */
    fun retry() = loadMyJourney()
}
