package br.com.velrerix.presentation.live.detail.askforprayer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.usecase.requestprayer.RequestPrayerUseCase
import kotlinx.coroutines.launch
import state.UiState

/** A prayer request from a live; [notifyCommunity] starts as given and the user may change it. */
class LiveDetailAskForPrayerViewModel(
    var notifyCommunity: Boolean,
    private val requestPrayerUseCase: RequestPrayerUseCase,
) : ViewModel() {
    private val state = MutableLiveData<UiState<Unit>>()
    val requestState: LiveData<UiState<Unit>> = state

    /** An empty request is not sent: the state is Empty. */
    fun requestPrayer(request: String) {
        // Whitespace-only text counts as empty.
        if (request.isBlank()) {
            state.value = UiState.Empty
            return
        }
        state.value = UiState.Loading()
        viewModelScope.launch {
            state.value = try {
                // The text is sent trimmed, with notifyCommunity as it is at the moment of
                // sending.
                requestPrayerUseCase(request.trim(), notifyCommunity)
                UiState.Success(Unit)
            } catch (e: Exception) {
                // Any exception becomes Error with its message, or an empty message when there is
                // none.
                UiState.Error(e.message.orEmpty())
            }
        }
    }
}
