/*
 * Builds a feeling submission from the testimony page state and publishes its sending progress on
 * result. The state exists only when a type is given. Sending reads the text and flag from it,
 * maps the type and runs the send use case. The flow's start, failure and each emitted item become
 * Loading, Error and Success values.
 */
package br.com.velrerix.presentation.feeling.pages.testimony

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import state.UiState
import br.com.velrerix.presentation.feeling.entities.FeelingTypePresentation
import h8.FeelingSubmission
import h8.FeelingTestimonyInfo
import hb.FeelingTypePresentationToFeelingTypeMapper
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import p9.SendFeelingUseCase

class FeelingTestimonyViewModel(
    private val feelingId: Int,
    type: FeelingTypePresentation?,
    private val feelingTypePresentationToFeelingTypeMapper: FeelingTypePresentationToFeelingTypeMapper,
    private val sendFeelingUseCase: SendFeelingUseCase,
) : ViewModel() {

    val state = type?.let {
        FeelingTestimonyState(type = it)
    }

    private val mutableResult =
        MutableLiveData<UiState<Pair<FeelingTypePresentation, FeelingSubmission>>>()

    val result: LiveData<UiState<Pair<FeelingTypePresentation, FeelingSubmission>>> =
        mutableResult

    fun sendFeelingWithTestimony() {
        viewModelScope.launch {
            // This runs before the flow, so a null state or an unset testimony throws here and
            // never reaches catch; isChecked starts false, but testimony has no initial value.
            val type = feelingTypePresentationToFeelingTypeMapper.map(state!!.type)

            val testimony = FeelingTestimonyInfo(
                null,
                state.testimony.value!!,
                state.isChecked.value!!
            )

            sendFeelingUseCase(
                FeelingSubmission(
                    feelingId,
                    type,
                    null,
                    null,
                    testimony,
                    null
                )
            )
                .onStart {
                    mutableResult.value = UiState.Loading()
                }
                .catch {
                    // Exceptions raised upstream of catch land here, while one thrown inside
                    // collect does not; a null message becomes an empty string.
                    mutableResult.value = UiState.Error(it.message ?: "")
                }
                .collect {
                    // Pairs the presentation type with each emitted submission, so a flow emitting
                    // several items posts several successes.
                    mutableResult.value = UiState.Success(
                        state.type to it
                    )
                }
        }
    }

}
