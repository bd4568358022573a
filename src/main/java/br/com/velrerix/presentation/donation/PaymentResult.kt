package br.com.velrerix.presentation.donation

import com.google.gson.annotations.SerializedName

/** A charged donation as the backend answers it: a billet to pay, or the card that was charged. */
data class PaymentResult(private val billet: Billet?, private val label: String?) {
    data class Billet(val digits: String, @SerializedName("due_date") val dueDate: String?)

    /**
     * A result without a billet always counts as a card payment, even when label is also null.
     */
    fun isBillet(): Boolean = billet != null

    fun getBillet(): Billet? = billet

    fun label(): String? = label
}
