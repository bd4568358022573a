/*
 * Loads, adds and removes the signed-in person's cards through the facade. Each operation
 * publishes the list the facade returns to cardsLive.
 */
package br.com.velrerix.presentation.creditcard

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.velrerix.domain.usecase.user.GetLoggedUserUseCase
import br.com.velrerix.models.CreditCard
import facade.CreditCardFacade
import kotlinx.coroutines.launch
import model.CreditCardUI

/** The signed-in person's saved cards. */
class CreditCardViewModel(
    private val getLoggedUserUseCase: GetLoggedUserUseCase,
    private val creditCardFacade: CreditCardFacade,
) : ViewModel() {
    private val cards = MutableLiveData<List<CreditCardUI>>()
    val cardsLive: LiveData<List<CreditCardUI>> = cards

    private fun update(call: suspend (userId: Long) -> List<CreditCardUI>) {
        // With nobody signed in, the call is skipped and cardsLive keeps its last value. Otherwise
        // the returned list replaces the old one wholesale.
        val userId = getLoggedUserUseCase.getLoggedUser()?.id ?: return
        viewModelScope.launch { cards.value = call(userId) }
    }

    fun loadCreditCards() = update { creditCardFacade.getCards(it) }

    /** Saves the card typed on AddCreditCardActivity, so it can be chosen in the list. */
    fun selectCreditCard(card: CreditCard) = update { creditCardFacade.addCard(it, card) }

    fun removeCreditCard(card: CreditCardUI) = update { creditCardFacade.removeCard(it, card.id) }
}
