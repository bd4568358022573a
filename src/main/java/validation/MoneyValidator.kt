package validation

import br.com.velrerix.domain.model.currency.Currency
import br.com.velrerix.domain.model.currency.Money
import br.com.velrerix.presentation.paymentnew.model.payment_boundaries_delegate.MinMax

/** The limit an amount crossed. */
data class MoneyRange(val minMax: MinMax, val limit: Money)

/** The smallest and largest donation taken in a currency. */
class MoneyValidator(private val currency: Currency) {
    /**
     * These limits are the same figures in every currency.
     */
    fun minimumAmount(): Double = 5.0

    private fun maximumAmount(): Double = 1_000_000.0

    /** Null when the amount is within the limits. */
    fun validate(money: Money): MoneyRange? = when {
        // The bounds are inclusive: 5.0 is valid and 4.99 gives MIN with limit 5.0. The limit is
        // in the validator's currency, whatever the amount's currency.
        money.amount < minimumAmount() -> MoneyRange(MinMax.MIN, Money(minimumAmount(), currency))
        money.amount > maximumAmount() -> MoneyRange(MinMax.MAX, Money(maximumAmount(), currency))
        else -> null
    }
}
