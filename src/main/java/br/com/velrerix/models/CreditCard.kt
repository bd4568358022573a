package br.com.velrerix.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A card as the person types it, sent to the backend to be saved on the account. */
data class CreditCard(
    val number: String,
    @SerializedName("holder_name") val holderName: String,
    @SerializedName("expiration_month") val expirationMonth: String,
    @SerializedName("expiration_year") val expirationYear: String,
    val cvv: String,
) : Serializable
