/*
 * Passes event calls to EventService, turning a month index into the year and month that the
 * service takes.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.data.network.service.EventService
import evententity.EventPurchaseRequest
import java.util.Calendar

/**
 * Month index 14 gives year + 1 and month 3 (14 % 12 + 1), which is March of next year; index 0
 * gives January of this year.
 */
class EventRepository(private val service: EventService) {
    /** The events of a month counted from January of this year (0-23). */
    suspend fun getEventsOfMonth(month: Int) =
        service.getEvents(Calendar.getInstance().get(Calendar.YEAR) + month / 12, month % 12 + 1)

    suspend fun getEvent(id: Long) = service.getEvent(id)

    suspend fun getShareContent(id: Long) = service.getShareContent(id)

    suspend fun purchase(eventId: Long, request: EventPurchaseRequest) = service.purchase(eventId, request)

    suspend fun getTransactions(page: Int) = service.getTransactions(page)

    suspend fun cancelTransaction(id: Long) = service.cancelTransaction(id)

    suspend fun getBuyerInfo(ticketId: Long) = service.getBuyerInfo(ticketId)
}
