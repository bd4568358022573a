package br.com.velrerix.presentation.event.pages.ticket_purchase

/** The purchase's pages, in the pager's order, then the end of the purchase. */
enum class EventTicketPurchaseNavigationOptions {
    SELECT_TICKETS,
    TICKET_INFO,
    PAYMENT,
    /**
     * FINISHED must stay last; the earlier ordinals are the pager's page indices.
     */
    FINISHED,
}
