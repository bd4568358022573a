/*
 * Turns a ticket type and quantity into display strings.
 */
package br.com.velrerix.presentation.event.model

import evententity.TicketTypeEntity

class EventTicketPriceModel(
    val entity: TicketTypeEntity,
    val quantity: Int,
) {
    /**
     * Promotional types show the base price. Others prefer the full price, then fall back to the
     * base price, then to an empty string.
     */
    val priceText get() = if (entity.isPromotional) {
            entity.basePrice?.toString() ?: ""
        } else {
            entity.fullPrice?.toString() ?: entity.basePrice?.toString() ?: ""
        }

    val quantityText get() = "x$quantity"

    val name get() = entity.name
}
