/*
 * Holds an EventTicketPurchaseNavigationOptions value together with an optional extra payload of
 * any type.
 */
package br.com.velrerix.presentation.event.pages.ticket_purchase

class EventTicketPurchaseNavigationArgs(
    val options: EventTicketPurchaseNavigationOptions,
    val extra: Any?
)
