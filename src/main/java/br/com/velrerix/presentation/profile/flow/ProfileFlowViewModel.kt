/*
 * Loads the step list once at creation and keeps the index of the step on screen, starting at 0.
 * save sends a step's values to the service and, on success, advances the index just as jump does.
 * A failure leaves the index where it was and publishes the error message.
 */
package br.com.velrerix.presentation.profile.flow

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.data.network.service.ProfileStepService
import br.com.velrerix.domain.model.profile.ProfileStep
import kotlinx.coroutines.launch
import state.UiState
import step.ProfileResult

/** The profile completion steps from the backend, the one on screen, and each step's result saved to the person. */
class ProfileFlowViewModel(private val service: ProfileStepService) : ViewModel() {
    private val mutableSteps = MutableLiveData<UiState<List<ProfileStep>>>(UiState.Loading())
    val steps: LiveData<UiState<List<ProfileStep>>> = mutableSteps
    private val mutablePosition = MutableLiveData(0)
    val position: LiveData<Int> = mutablePosition
    private val mutableSaved = MutableLiveData<UiState<Unit>>(UiState.Idle())
    val saved: LiveData<UiState<Unit>> = mutableSaved

    init {
        viewModelScope.launch {
            mutableSteps.value = try {
                UiState.Success(service.getProfileSteps().objects)
            } catch (e: Exception) {
                UiState.Error(e.message.orEmpty())
            }
        }
    }

    fun save(result: ProfileResult) {
        // Set before the coroutine starts, so observers see Loading even if the call returns at
        // once.
        mutableSaved.value = UiState.Loading()
        viewModelScope.launch {
            mutableSaved.value = try {
                service.saveProfile(result.values)
                // Runs only after saveProfile returns without throwing, so a failed save keeps the
                // same step on screen.
                jump()
                UiState.Success(Unit)
            } catch (e: Exception) {
                UiState.Error(e.message.orEmpty())
            }
        }
    }

    /** Goes to the next step without saving this one. */
    fun jump() {
        // A missing value counts as 0, which gives 1.
        mutablePosition.value = (mutablePosition.value ?: 0) + 1
    }
}
