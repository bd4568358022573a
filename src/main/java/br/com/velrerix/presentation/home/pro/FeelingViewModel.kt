/*
 * Holds a feeling screen state that starts as Idle, exposed to observers only through a read-only
 * StateFlow view of the same mutable flow.
 */
package br.com.velrerix.presentation.home.pro

import androidx.lifecycle.ViewModel
import feelingusecase.GetFeelingUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import state.UiState

class FeelingViewModel(
    private val getFeelingUseCase: GetFeelingUseCase
) : ViewModel() {

    private val feelingState = MutableStateFlow<UiState<Unit>>(UiState.Idle())
    val feelingStateFlow: StateFlow<UiState<Unit>> = feelingState
}
