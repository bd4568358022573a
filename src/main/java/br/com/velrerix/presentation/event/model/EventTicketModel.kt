package br.com.velrerix.presentation.event.model

import androidx.lifecycle.MutableLiveData
import evententity.EventBuyerInfoEntity
import evententity.EventTicketEntity
import state.UiState

/** A ticket shown in its detail dialog, with the buyer's answers once loaded. */
class EventTicketModel(val ticket: EventTicketEntity) {
    /**
     * Starts with no value, so observers get nothing until a state is set.
     */
    val buyerInfoList = MutableLiveData<UiState<List<EventBuyerInfoEntity>>>()
}
