/*
 * Forwards card reads and changes to the donation repository. After each one it records the size
 * of the returned list in CreditCardStorage under the user's id, then returns that same list.
 */
package facade

import br.com.velrerix.data.repository.DonationRepository
import br.com.velrerix.models.CreditCard
import model.CreditCardUI
import payment.CreditCardStorage

/** A person's saved cards; each call answers the whole list. */
class CreditCardFacade(private val repository: DonationRepository) {
    suspend fun getCards(userId: Long): List<CreditCardUI> = repository.getCards(userId).saved(userId)

    suspend fun addCard(userId: Long, card: CreditCard): List<CreditCardUI> = repository.addCard(userId, card).saved(userId)

    suspend fun removeCard(userId: Long, cardId: Int): List<CreditCardUI> = repository.removeCard(userId, cardId).saved(userId)

    private fun List<CreditCardUI>.saved(userId: Long) = also { CreditCardStorage.save(userId, it.size) }
}
