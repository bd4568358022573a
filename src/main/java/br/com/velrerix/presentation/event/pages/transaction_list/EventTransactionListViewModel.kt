/*
 * Builds the user's purchase list page by page into one growing list and publishes a copy after
 * each request. It fetches buyer info for the selected ticket into that ticket's own LiveData. It
 * cancels a purchase and exposes the outcome through cancelTransactionResponse. nextPage is the
 * paging gate: it holds the next page to fetch, or null while a request is running or after the
 * last page.
 */
package br.com.velrerix.presentation.event.pages.transaction_list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.usecase.event.CancelEventTransactionUseCase
import br.com.velrerix.domain.usecase.event.GetEventBuyerInfoUseCase
import br.com.velrerix.domain.usecase.event.GetEventTransactionsUseCase
import br.com.velrerix.presentation.event.model.EventTicketModel
import br.com.velrerix.presentation.event.model.EventTransactionListModel
import evententity.EventTransactionEntity
import kotlinx.coroutines.launch
import state.Resource
import state.UiState

/** My tickets: the user's ticket purchases page by page, a ticket's buyer info, cancelling a purchase. */
class EventTransactionListViewModel(
    private val getTransactions: GetEventTransactionsUseCase,
    private val getBuyerInfo: GetEventBuyerInfoUseCase,
    private val cancelTransaction: CancelEventTransactionUseCase,
) : ViewModel() {
    /**
     * Accumulates every loaded page; only loadTransactions clears it.
     */
    private val items = mutableListOf<EventTransactionListModel>()
    private val mutableTransactions = MutableLiveData<List<EventTransactionListModel>>()
    val transactions: LiveData<List<EventTransactionListModel>> = mutableTransactions
    /**
     * Starts at page 1.
     */
    private var nextPage: Int? = 1
    private var selectedTicket: EventTicketModel? = null
    private val cancelResponse = MutableLiveData<Resource<EventTransactionEntity>>()

    /**
     * Restarts from page 1, dropping the pages already loaded.
     */
    fun loadTransactions() {
        items.clear()
        nextPage = 1
        loadNextPage()
    }

    /**
     * Returns true or null, never false.
     */
    fun hasNextPage(): Boolean? = nextPage?.let { true }

    fun loadNextPage() {
        val page = nextPage ?: return
        // Cleared before the request, so a second call during loading returns early instead of
        // fetching the same page twice.
        nextPage = null
        viewModelScope.launch {
            try {
                val result = getTransactions(page)
                items.addAll(result.items.map(::EventTransactionListModel))
                // A null next page ends the paging.
                nextPage = result.next
            } catch (e: Exception) {
                // Restores the failed page, so the next call retries it.
                nextPage = page
            }
            // Published after a failure too, as a copy so observers never see later changes.
            mutableTransactions.value = items.toList()
        }
    }

    fun selectTicket(ticket: EventTicketModel) {
        selectedTicket = ticket
        // Loads the buyer info at once for the newly chosen ticket.
        loadBuyerInfoList()
    }

    fun loadBuyerInfoList() {
        // Does nothing until a ticket is selected. Calling it again reloads the same ticket, for
        // example after an error.
        val ticket = selectedTicket ?: return
        // The state lives on the ticket model, so each ticket keeps its own loading and result.
        ticket.buyerInfoList.value = UiState.Loading()
        viewModelScope.launch {
            ticket.buyerInfoList.value = try {
                UiState.Success(getBuyerInfo(ticket.ticket.id))
            } catch (e: Exception) {
                UiState.Error(e.message.orEmpty())
            }
        }
    }

    fun cancelTransaction(entity: EventTransactionEntity) {
        // Loading is published before the request; success or error replaces it.
        cancelResponse.value = Resource.loading()
        viewModelScope.launch {
            cancelResponse.value = try {
                Resource.success(cancelTransaction(entity.id))
            } catch (e: Exception) {
                Resource.error(e)
            }
        }
    }

    fun cancelTransactionResponse(): LiveData<Resource<EventTransactionEntity>> = cancelResponse
}
