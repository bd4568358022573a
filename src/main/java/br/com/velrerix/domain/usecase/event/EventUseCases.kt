/*
 * Seven suspending use cases over EventRepository: events of a month, an event's detail and share
 * content, ticket purchase, the transaction list, cancellation, and buyer info. Each forwards its
 * arguments and returns the repository's result unchanged, with no checks or mapping of its own.
 */
package br.com.velrerix.domain.usecase.event

import br.com.velrerix.data.repository.EventRepository
import evententity.EventPurchaseRequest

class GetEventsOfMonthUseCase(private val repository: EventRepository) {
    suspend operator fun invoke(month: Int) = repository.getEventsOfMonth(month)
}

class GetEventDetailUseCase(private val repository: EventRepository) {
    suspend operator fun invoke(id: Long) = repository.getEvent(id)
}

class GetEventShareContentUseCase(private val repository: EventRepository) {
    suspend operator fun invoke(id: Long) = repository.getShareContent(id)
}

class PurchaseEventTicketsUseCase(private val repository: EventRepository) {
    /**
     * The event id and the purchase request are sent together, so the request body need not repeat
     * the event.
     */
    suspend operator fun invoke(eventId: Long, request: EventPurchaseRequest) = repository.purchase(eventId, request)
}

class GetEventTransactionsUseCase(private val repository: EventRepository) {
    /**
     * Transactions come one page at a time; page goes through unchecked.
     */
    suspend operator fun invoke(page: Int) = repository.getTransactions(page)
}

class CancelEventTransactionUseCase(private val repository: EventRepository) {
    suspend operator fun invoke(id: Long) = repository.cancelTransaction(id)
}

class GetEventBuyerInfoUseCase(private val repository: EventRepository) {
    suspend operator fun invoke(ticketId: Long) = repository.getBuyerInfo(ticketId)
}
