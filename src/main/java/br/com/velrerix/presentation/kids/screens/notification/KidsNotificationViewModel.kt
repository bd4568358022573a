/*
 * Loads the kids notifications page when the view model is created and lets the guardian answer a
 * notification. Answers go to KidsNotificationUseCase, and the notification it returns replaces
 * the one with the same id in the loaded list.
 */
package br.com.velrerix.presentation.kids.screens.notification

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.usecase.kids.KidsNotificationUseCase
import kids.KidsNotification
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import paging.PagedList
import state.UiState

class KidsNotificationViewModel(private val kidsNotificationUseCase: KidsNotificationUseCase) : ViewModel() {

    private val _viewState = MutableStateFlow<UiState<PagedList<KidsNotification>>>(UiState.Idle())
    val viewState: StateFlow<UiState<PagedList<KidsNotification>>> = _viewState

    init {
        reloadNotificationList()
    }

    fun reloadNotificationList() {
        _viewState.value = UiState.Loading()
        viewModelScope.launch {
            _viewState.value = runCatching { kidsNotificationUseCase.getNotifications() }
                .fold({ UiState.Success(it) }, { UiState.Error(it.message.orEmpty()) })
        }
    }

    /** Sends the guardian's answer and puts the notification as the backend returns it in the list. */
    fun answer(notification: KidsNotification, authorized: Boolean) {
        viewModelScope.launch {
            // A failed answer becomes null, and the list is left as it was, with nothing reported
            // to the screen.
            val answered = runCatching { kidsNotificationUseCase.answer(notification.id, authorized) }.getOrNull()
            val current = _viewState.value
            // The update applies only while a list is shown. If the state is Loading or Error at
            // that moment, the returned notification is not stored anywhere.
            if (answered != null && current is UiState.Success) {
                val items = current.data.items.map { if (it.id == answered.id) answered else it }
                _viewState.value = UiState.Success(current.data.copy(items = items))
            }
        }
    }
}
