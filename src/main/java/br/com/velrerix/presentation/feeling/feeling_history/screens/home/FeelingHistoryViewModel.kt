/*
 * Feeds the feeling history screen three StateFlows: sent reminders, scheduled reminders and the
 * configuration. Each one goes from Idle to Loading to Success or Error. Creation starts all three
 * collections. Collecting the scheduled list also records lastDate.
 */
package br.com.velrerix.presentation.feeling.feeling_history.screens.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.model.feeling.FeelingHistoryFilterType
import feelingconfig.FeelingConfiguration
import h8.FeelingHistory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import p9.FeatureStatusUseCase
import p9.ManageFeelingConfigurationUseCase
import state.UiState
import java.util.Date

/** The feeling reminders sent and scheduled for the signed-in person, and the church's settings. */
class FeelingHistoryViewModel(
    private val manageFeelingConfigurationUseCase: ManageFeelingConfigurationUseCase,
    private val featureStatusUseCase: FeatureStatusUseCase,
) : ViewModel() {
    /**
     * History of the NOTIFICATION filter, newest first.
     */
    private val notificationHistory = MutableStateFlow<UiState<List<FeelingHistory>>>(UiState.Idle())
    val notificationHistoryUI: StateFlow<UiState<List<FeelingHistory>>> = notificationHistory

    /**
     * History of the SCHEDULER filter, newest first.
     */
    private val schedulerHistory = MutableStateFlow<UiState<List<FeelingHistory>>>(UiState.Idle())
    val schedulerHistoryUI: StateFlow<UiState<List<FeelingHistory>>> = schedulerHistory

    private val feelingConfiguration = MutableStateFlow<UiState<FeelingConfiguration>>(UiState.Idle())
    val feelingConfigurationUI: StateFlow<UiState<FeelingConfiguration>> = feelingConfiguration

    /** The latest date a scheduled reminder is due. */
    var lastDate: Date? = null
        /**
         * Written only while the scheduled history is collected.
         */
        private set

    init {
        loadFeelingHistory()
        retry()
    }

    /**
     * Starts both history collections again, each beginning with Loading.
     */
    fun loadFeelingHistory() {
        load(FeelingHistoryFilterType.NOTIFICATION, notificationHistory)
        load(FeelingHistoryFilterType.SCHEDULER, schedulerHistory)
    }

    /**
     * Starts a new collection of the configuration. Each emission replaces the state, and a
     * failure ends that collection with an Error.
     */
    fun retry() {
        manageFeelingConfigurationUseCase.observe()
            .onStart { feelingConfiguration.value = UiState.Loading() }
            .onEach { feelingConfiguration.value = UiState.Success(it) }
            .catch { feelingConfiguration.value = UiState.Error(it.message ?: "") }
            .launchIn(viewModelScope)
    }

    private fun load(filterType: FeelingHistoryFilterType, state: MutableStateFlow<UiState<List<FeelingHistory>>>) {
        featureStatusUseCase(filterType)
            .onStart { state.value = UiState.Loading() }
            .onEach { history ->
                if (filterType == FeelingHistoryFilterType.SCHEDULER) lastDate = history.mapNotNull { it.scheduledDate }.maxOrNull()
                // Each emission is sorted by date, newest first, before it is published.
                state.value = UiState.Success(history.sortedByDescending { it.date })
            }
            .catch { state.value = UiState.Error(it.message ?: "") }
            .launchIn(viewModelScope)
    }
}
