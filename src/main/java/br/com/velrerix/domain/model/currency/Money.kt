package br.com.velrerix.domain.model.currency

import java.text.NumberFormat
import java.text.ParseException

/**
 * An amount in a currency; toString() writes it as that currency's locale does (R$ 1.234,56).
 */
data class Money(val amount: Double, val currency: Currency) {

    /**
     * The comparison is exact: only zero is empty, and a negative amount is not.
     */
    val isEmpty: Boolean
        get() = amount == 0.0

    override fun toString(): String = NumberFormat.getCurrencyInstance(currency.locale).apply {
        // The currency is set from the enum name ("BRL"), so the symbol follows this Money's
        // currency and not only the locale.
        this.currency = java.util.Currency.getInstance(this@Money.currency.name)
    }.format(amount)

    companion object MoneyFactory {
        fun defaultCurrency() = Currency.BRL

        /** The currency of that name; the default one for a null or unknown name. */
        fun currencyFromName(name: String?): Currency = Currency.values().firstOrNull { it.name == name } ?: defaultCurrency()

        /** Reads an amount typed in the currency's locale, with or without its symbol; text with no number is zero. */
        fun parse(text: String, currency: Currency): Money {
            // Keeps digits, separators and minus, and drops the symbol and spaces. "R$ 1.234,56"
            // becomes "1.234,56", which pt-BR reads as 1234.56.
            val digits = text.filter { it.isDigit() || it == ',' || it == '.' || it == '-' }
            val amount = try {
                // For text with no leading number, such as an empty string, parse throws
                // ParseException, and the catch turns that into zero.
                NumberFormat.getNumberInstance(currency.locale).parse(digits)?.toDouble() ?: 0.0
            } catch (e: ParseException) {
                0.0
            }
            return Money(amount, currency)
        }
    }
}
