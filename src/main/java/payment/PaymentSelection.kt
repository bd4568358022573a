package payment

import br.com.velrerix.domain.model.paymentnew.PaymentMethod
import com.google.gson.annotations.SerializedName

/** A donation ready to be charged, as the backend's billing takes it. */
data class PaymentSelection(
    @SerializedName("donation_type") val donationType: String,
    val amount: Double,
    val currency: String,
    @SerializedName("payment_method") val paymentMethod: PaymentMethod,
    @SerializedName("credit_card_id") val creditCardId: Int?,
    @SerializedName("holder_name") val holderName: String?,
    val cpf: String?,
    val recurrence: String,
    @SerializedName("recurrence_day") val recurrenceDay: Int?,
    val installments: Int,
)
