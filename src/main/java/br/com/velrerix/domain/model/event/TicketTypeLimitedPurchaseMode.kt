package br.com.velrerix.domain.model.event

/** How a ticket type's purchaseLimit applies: not at all, to each purchase, or to each CPF. */
enum class TicketTypeLimitedPurchaseMode {
    NONE,
    PER_PURCHASE,
    /**
     * Under PER_CPF the limit counts across all purchases made under one CPF.
     */
    PER_CPF,
}
