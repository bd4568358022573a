/*
 * Adds to a purchase the state that its list row and ticket dialog need: the copied flag, the
 * tickets and which one is selected, and callbacks set by whoever shows the dialog.
 */
package br.com.velrerix.presentation.event.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import evententity.EventTicketEntity
import evententity.EventTransactionEntity

/** A row of "my tickets": the purchase, its tickets and the state of its copy button. */
class EventTransactionListModel(entity: EventTransactionEntity) : EventTransactionModel(entity) {
    val pixDigits get() = entity.pixDigits
    val billetDigitsRaw get() = entity.billetDigits
    val digitsCopied = MutableLiveData(false)
    val ticketList: LiveData<List<EventTicketEntity>?> = MutableLiveData(entity.tickets)
    /**
     * A plain var: changing it notifies no one, and readers of selectedTicket and code see the new
     * ticket on their next read.
     */
    var selectedTicketPos = 0
    /**
     * An index out of range or a null ticket list gives null, and code is then null too.
     */
    val selectedTicket get() = ticketList.value?.getOrNull(selectedTicketPos)
    val selectedTicketModel = MutableLiveData<EventTicketModel?>()
    val code get() = selectedTicket?.code
    var retryLoadingBuyerInfoList: (() -> Unit)? = null
    var closeDialog: (() -> Unit)? = null
}
