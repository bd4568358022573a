package br.com.velrerix.domain.model.donation

import br.com.velrerix.domain.model.currency.Currency
import br.com.velrerix.domain.model.payment.PaymentOptions
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A kind of donation the church takes (tithe, offering, ...), with the ways it can be paid. */
data class DonationType(
    val id: Long,
    val name: String,
    val description: String?,
    @SerializedName("is_default") val isDefault: Boolean,
    @SerializedName("recurrence_enabled") val isRecurrenceEnabled: Boolean,
    @SerializedName("payment_options") val paymentOptions: PaymentOptions,
    @SerializedName("resource_uri") val resourceUri: String,
    val currency: Currency?,
) : Serializable
