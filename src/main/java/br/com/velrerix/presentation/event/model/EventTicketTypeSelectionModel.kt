package br.com.velrerix.presentation.event.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import br.com.velrerix.domain.model.event.TicketTypeLimitedPurchaseMode
import eventinfo.EventInfo
import evententity.TicketTypeEntity

class EventTicketTypeSelectionModel(
    entity: TicketTypeEntity,
    info: EventInfo,
    val limited: Boolean
): EventTicketTypeModel(entity, info) {

    constructor(eventTicketTypeModel: EventTicketTypeModel, limited: Boolean) : this(
        entity = eventTicketTypeModel.entity,
        info = eventTicketTypeModel.info,
        limited = limited
    )

    /**
     * Holds the selected quantity for this ticket type; it starts at 0 and is exposed only as
     * read-only LiveData.
     */
    private val purchasedCount = MutableLiveData(0)
    private val purchasedCountLiveData: LiveData<Int> = purchasedCount

    fun getPurchasedCountLiveData(): LiveData<Int> {
        return purchasedCountLiveData
    }

    /**
     * Rounds up to whole packages, e.g. 5 purchased with a limit of 2 gives 3. A purchaseLimit of
     * 0 divides by zero; the double result is then converted to Int.
     */
    fun getPackageCount(): Int {
        val itemsPerPackage = entity.purchaseLimit
        val totalPurchased = purchasedCountLiveData.value ?: 0
        return kotlin.math.ceil(totalPurchased.toDouble() / itemsPerPackage).toInt()
    }

    fun getBasePrice(): Double {
        return entity.basePrice?.amount?.toDouble() ?: 0.0
    }

    /**
     * When no full price is set, the full price equals the base price, so the discount per item
     * becomes 0.
     */
    fun getFullPrice(): Double {
        val fullPrice = entity.fullPrice?.amount?.toDouble()
        return fullPrice ?: getBasePrice()
    }

    /**
     * Calculates the promotional savings.
     * This is the difference between the full price and the base (promotional) price,
     * for all items purchased.
     */
    fun getDiscountTotal(): Double {
        // Only calculate a discount if the ticket type is in a promotional period.
        if (!entity.isPromotional) {
            return 0.0
        }
        val totalPurchased = purchasedCount.value ?: 0
        // Example: full 50.0 and base 40.0 with 3 purchased give a saving of 30.0.
        val savingsPerItem = getFullPrice() - getBasePrice()
        return savingsPerItem * totalPurchased
    }

    /**
     * Uses the full price, not the base price, so the promotional saving must be subtracted
     * separately via getDiscountTotal.
     */
    fun getTotalPrice(): Double {
        val totalPurchased = purchasedCount.value ?: 0
        // The total is the quantity multiplied by the ticket's full price.
        return getFullPrice() * totalPurchased
    }

    fun setPurchasedCount(count: Int) {
        purchasedCount.value = count
    }

    /**
     * Only PER_CPF mode is limited; reaching the limit exactly still counts as within it.
     */
    fun isLimitExceeded(): Boolean {
        if (entity.limitedPurchaseMode == TicketTypeLimitedPurchaseMode.PER_CPF) {
            // Handle case where purchasedCount.value is null
            val currentCount = purchasedCount.value ?: 0
            return currentCount > entity.purchaseLimit
        }
        return false
    }

}
