package model

import br.com.velrerix.presentation.payment.FlagUI
import com.google.gson.annotations.SerializedName

/** A card saved on the person's account, as the backend lists it (its number comes masked). */
data class CreditCardUI(
    val id: Int,
    val number: String,
    @SerializedName("holder_name") val holderName: String,
    @SerializedName("expiration_month") val expirationMonth: String,
    @SerializedName("expiration_year") val expirationYear: String,
    val flag: FlagUI,
)

object CreditCardFormatter {
    /**
     * Digits only, so mask characters drop out: "**** 1234" gives "1234"; fewer than four digits
     * are returned whole.
     */
    fun lastDigits(card: CreditCardUI): String = card.number.filter { it.isDigit() }.takeLast(4)
}
