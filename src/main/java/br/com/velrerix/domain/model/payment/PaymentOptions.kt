/*
 * The payment options, Serializable so they can travel inside the Serializable DonationType that
 * holds them.
 */
package br.com.velrerix.domain.model.payment

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The payment methods a donation type accepts. */
data class PaymentOptions(
    val billet: Boolean,
    @SerializedName("credit_card") val creditCard: Boolean,
    @SerializedName("pix_available") val pixAvailable: Boolean,
    val installments: Int,
    @SerializedName("show_pix_warning") val showPixWarning: Boolean,
) : Serializable {
    /**
     * True only when billet is on and both others are off; billet=true, creditCard=false,
     * pixAvailable=true gives false.
     */
    val isBilletTheOnlyPaymentAvailable: Boolean
        get() = billet && !creditCard && !pixAvailable
}
