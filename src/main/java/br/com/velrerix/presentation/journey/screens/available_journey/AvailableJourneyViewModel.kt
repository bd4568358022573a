/*
 * Loads the available journey trails into one state flow for the screen. Construction and each
 * refresh launch a collection of the use case's flow in viewModelScope, and that collection ends
 * when the ViewModel is cleared.
 */
package br.com.velrerix.presentation.journey.screens.available_journey

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.model.journey.AvailableJourneyTrail
import state.UiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import s9.GetAvailableJourneyTrailUseCase

class AvailableJourneyViewModel(
    private val availableJourneyTrailUseCase: GetAvailableJourneyTrailUseCase
) : ViewModel() {

    val stateFlow: MutableStateFlow<UiState<List<AvailableJourneyTrail>>> = MutableStateFlow(
        UiState.Idle()
    )

    init {
        loadAvailableJourney()
    }

    fun loadAvailableJourney() {
        viewModelScope.launch {
            availableJourneyTrailUseCase.execute()
                .onStart {
                    stateFlow.emit(UiState.Loading())
                }.catch {
                    // Upstream failures become Error with the throwable's message, or an empty
                    // string when it has none, and collection then stops.
                    stateFlow.emit(UiState.Error(it.message ?: ""))
                }
                .collect { journeys ->
                    stateFlow.emit(UiState.Success(journeys))
                }
        }
    }

    fun refresh() {
        loadAvailableJourney()
    }
}
