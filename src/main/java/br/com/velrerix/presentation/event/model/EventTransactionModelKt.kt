package br.com.velrerix.presentation.event.model

/**
 * Both the entity's payment and paymentData must be present; either one alone gives false.
 */
fun EventTransactionModel.hasTransactionData(): Boolean {
    val hasPaymentData = entity.payment != null && paymentData != null
    return hasPaymentData
}
