/*
 * Starts the plan of the chosen available trail and exposes the outcome as a state flow.
 */
package br.com.velrerix.presentation.journey.screens.available_journey_detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.model.journey.AvailableJourneyTrail
import br.com.velrerix.domain.model.journey.JourneyTrailDetail
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import s9.StartJourneyTrailPlanUseCase
import state.UiState

/**
 * Starts the plan of the trail chosen in the available list; Success carries the user's new trail.
 */
class AvailableJourneyDetailViewModel(
    val trail: AvailableJourneyTrail?,
    private val startJourneyTrailPlanUseCase: StartJourneyTrailPlanUseCase,
) : ViewModel() {
    /**
     * Starts as Idle, so nothing shows as loading until startPlan runs.
     */
    val startJourneyTrailPlanState: MutableStateFlow<UiState<JourneyTrailDetail>> = MutableStateFlow(UiState.Idle())

    fun startPlan() {
        viewModelScope.launch {
            // A null trail or URI sends an empty string to the use case. onStart emits Loading
            // before the first value, each value becomes Success, and a thrown error becomes Error
            // with its message.
            startJourneyTrailPlanUseCase.startPlan(trail?.resourceUri.orEmpty())
                .onStart { startJourneyTrailPlanState.emit(UiState.Loading()) }
                .catch { startJourneyTrailPlanState.emit(UiState.Error(it.message.orEmpty())) }
                .collect { startJourneyTrailPlanState.emit(UiState.Success(it)) }
        }
    }
}
