package br.com.velrerix.presentation.event.model

import android.content.Context
import br.com.velrerix.R
import br.com.velrerix.domain.model.event.TicketTypeLimitedPurchaseMode
import compat.ContextColors
import eventinfo.EventInfo
import evententity.TicketTypeEntity

/** A ticket type of an event; promotional ones stand out in the secondary colour. */
open class EventTicketTypeModel(val entity: TicketTypeEntity, val info: EventInfo) {
    val ticketType get() = entity

    /** Most tickets of this type one purchase may take; null when unlimited. */
    val maxAmount: Int?
        get() = if (entity.limitedPurchaseMode == TicketTypeLimitedPurchaseMode.PER_PURCHASE) {
            // Per purchase: the lower of the purchase limit and what is available. A limit of 4
            // with 2 left gives 2. Unknown availability counts as unlimited.
            minOf(entity.purchaseLimit, entity.available ?: Int.MAX_VALUE)
        } else {
            // Otherwise only availability bounds it, and null means unlimited.
            entity.available
        }

    fun backgroundColor(context: Context) = ContextColors.getColor(context, if (entity.isPromotional) R.color.secondary else R.color.surface)

    fun primaryTextColor(context: Context) = ContextColors.getColor(context, if (entity.isPromotional) R.color.on_secondary else R.color.on_surface)

    fun secondaryTextColor(context: Context) =
        ContextColors.getColor(context, if (entity.isPromotional) R.color.secondary_variant else R.color.on_surface_variant)
}
