/*
 * The methods a payment can use, including UNKNOWN, FREE and EXTERNAL.
 */
package br.com.velrerix.domain.model.paymentnew

enum class PaymentMethod {
    BOLETO,
    BILLET,
    CREDIT_CARD,
    PIX,
    UNKNOWN,
    FREE,
    EXTERNAL,
}
