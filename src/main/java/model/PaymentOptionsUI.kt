package model

/** The payment methods of a donation option as the screens show them. */
data class PaymentOptionsUI(
    val billet: Boolean,
    val creditCard: Boolean,
    val pixAvailable: Boolean,
    val installments: Int,
    val recurrenceEnabled: Boolean,
    val showPixWarning: Boolean,
) {
    /**
     * Any one of billet, card or Pix; installments and recurrence do not count.
     */
    fun isAvailable(): Boolean = billet || creditCard || pixAvailable

    /** A one-time donation is paid by card or billet on these screens. */
    fun isUniquePaymentAllowed(): Boolean = billet || creditCard

    /** Monthly donations are charged to a card. */
    fun isRecurrenceAllowed(): Boolean = recurrenceEnabled && creditCard
}
