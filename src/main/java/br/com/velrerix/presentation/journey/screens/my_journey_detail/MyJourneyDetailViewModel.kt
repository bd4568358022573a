/*
 * Screen logic for one journey trail: it loads the trail on construction, keeps per-stage step
 * lists, completion flags and completed counts in the shared state, and recomputes overall
 * progress when a step is toggled. Loading, toggling and abandoning each run a use-case flow and
 * report Loading, Error and Success through their own event flow. Step data is written only after
 * the matching use case emits.
 */
package br.com.velrerix.presentation.journey.screens.my_journey_detail

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import state.UiState
import kb.MyJourneyDetailEvent
import kb.MyJourneyDetailState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import br.com.velrerix.domain.model.journey.JourneyTrailDetail as Resource
import s9.CompleteStepJourneyTrailUseCase
import s9.AbandonJourneyTrailUseCase
import s9.GetJourneyTrailDetailUseCase

class MyJourneyDetailViewModel(
    journeyId: Long,
    private val getJourneyTrailDetailUseCase: GetJourneyTrailDetailUseCase,
    private val abandonJourneyTrailUseCase: AbandonJourneyTrailUseCase,
    private val completeStepJourneyTrailUseCase: CompleteStepJourneyTrailUseCase,
) : ViewModel() {
    // Never equal: the step maps change in place, so each write must reach the screen even when
    // the progress stays the same.
    val state: MutableState<MyJourneyDetailState> = mutableStateOf(MyJourneyDetailState(), neverEqualPolicy())

    /**
     * Moves to Loading when collection starts, then Success after each item is applied to state,
     * or Error with the message (empty if none).
     */
    val loadEvents: MutableStateFlow<UiState<Resource>> = MutableStateFlow(UiState.Idle())

    val abandonEvents: MutableStateFlow<UiState<Unit>> = MutableStateFlow(UiState.Idle())

    val toggleEvents: MutableStateFlow<UiState<Unit>> = MutableStateFlow(UiState.Idle())

    init {
        loadMyJourneyDetail(journeyId)
    }

    fun onEvent(event: MyJourneyDetailEvent) {
        when (event) {
            is MyJourneyDetailEvent.ToggleStep ->
                toggleStepCompletion(event.stageId, event.stepId, event.isCompleted)

            MyJourneyDetailEvent.AbandonJourney -> abandonJourney()
        }
    }

    /**
     * Each item the flow emits is applied again. Calling this again starts a second collection
     * without stopping the first.
     */
    fun loadMyJourneyDetail(trailId: Long) {
        viewModelScope.launch {
            getJourneyTrailDetailUseCase.getTrailDetail(trailId)
                .onStart { loadEvents.emit(UiState.Loading()) }
                .catch { e -> loadEvents.emit(UiState.Error(e.message ?: "")) }
                .collect { resource ->
                    applyJourneyDetail(resource)
                    loadEvents.emit(UiState.Success(resource))
                }
        }
    }

    /**
     * The maps are filled after the copy, so they belong to the new state. Entries for stages
     * missing from the resource are kept.
     */
    private fun applyJourneyDetail(resource: Resource) {
        // atualiza estado com dados do progresso
        state.value = state.value.copy(
            resource = resource,
            progress = resource.progress?.toDouble() ?: 0.0
        )

        // inicializa estruturas auxiliares
        resource.stages.forEach { stage ->
            state.value.stepsByStage[stage.id] = stage.steps
            state.value.stageCompleted[stage.id] = stage.completed
            // Position just after the last completed step, e.g. steps [done, done, open] give 2;
            // no completed step gives 0.
            state.value.lastCompletedIndexByStage[stage.id] =
                stage.steps.indexOfLast { it.completed } + 1
        }
    }

    fun toggleStepCompletion(stageId: Long, stepId: Long, isCompleted: Boolean) {
        viewModelScope.launch {
            completeStepJourneyTrailUseCase.completeStep(stepId, isCompleted)
                .onStart { toggleEvents.emit(UiState.Loading()) }
                .catch { e -> toggleEvents.emit(UiState.Error(e.message.toString())) }
                .collect {
                    // Runs only once the server call emits. Step data must be updated before
                    // progress, which reads the stage flags it sets.
                    setStepCompleted(stageId, stepId, isCompleted)
                    recalculateProgress()
                    toggleEvents.emit(UiState.Success(it))
                }
        }
    }

    /**
     * Progress counts whole stages, not steps: 1 of 4 stages complete gives 25.0.
     */
    private fun recalculateProgress() {
        val totalStages = state.value.stageCompleted.size
        val completedStages = state.value.stageCompleted.values.filter { stage -> stage }.size
        state.value =
            state.value.copy(progress = (completedStages.toDouble() / totalStages) * 100.0)
    }

    private fun setStepCompleted(stageId: Long, stepId: Long, isCompleted: Boolean) {
        // Copies the list so the map gets a new instance instead of an edited one.
        val steps = (state.value.stepsByStage[stageId] ?: emptyList()).toMutableList()
        val stepIndex = steps.indexOfFirst { it.id == stepId }
        steps[stepIndex] = steps[stepIndex].copy(completed = isCompleted)
        state.value.stepsByStage[stageId] = steps
        // A stage counts as complete only when every step is complete. An empty step list also
        // counts as complete.
        state.value.stageCompleted[stageId] = steps.all { it.completed }
        state.value.lastCompletedIndexByStage[stageId] = steps.indexOfLast { it.completed } + 1
    }

    fun abandonJourney() {
        viewModelScope.launch {
            // Uses the loaded trail id, or 0 if nothing has loaded yet.
            abandonJourneyTrailUseCase.abandonTrail(state.value.resource?.id ?: 0L, true)
                .onStart { abandonEvents.emit(UiState.Loading()) }
                .catch { e -> abandonEvents.emit(UiState.Error(e.message ?: "")) }
                .collect { abandonEvents.emit(UiState.Success(it)) }
        }
    }
}
