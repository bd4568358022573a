package payment

import session.AppSession

/** How many saved cards each person had when the backend last listed them, so a screen can tell at once. */
object CreditCardStorage {
    /**
     * A null person, or one never saved, counts as having no cards.
     */
    fun hasCards(personId: Long?) = personId != null && AppSession.getInstance().getInt(key(personId), 0) > 0

    fun save(personId: Long, count: Int) = AppSession.getInstance().putInt(key(personId), count)

    /**
     * Each person gets their own key, so several accounts on one device don't mix.
     */
    private fun key(personId: Long) = "CREDIT_CARDS_COUNT_$personId"
}
