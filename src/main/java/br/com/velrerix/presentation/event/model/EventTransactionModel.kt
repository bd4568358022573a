package br.com.velrerix.presentation.event.model

import evententity.EventTransactionEntity

/** A ticket purchase; paymentData is what pays it (PIX code or billet digits), if any. */
open class EventTransactionModel(val entity: EventTransactionEntity) {
    /**
     * The PIX code is used when both are set; null only when neither is.
     */
    val paymentData: String? get() = entity.pixDigits ?: entity.billetDigits
}

/**
 * Both the entity's payment and paymentData must be present; either one alone gives false.
 */
fun EventTransactionModel.hasTransactionData(): Boolean {
    return entity.payment != null && paymentData != null
}
