/*
 * Binding extensions that wire the donation payment-options form. One shows an option's method
 * buttons and fills its installment choices, and the other attaches the card list adapter to a
 * CreditCardViewModel.
 */
package br.com.velrerix.presentation.donation.options

import android.app.Activity
import android.view.View
import android.widget.ArrayAdapter
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import br.com.velrerix.R
import br.com.velrerix.databinding.FragmentDonationPaymentOptionsBinding
import br.com.velrerix.presentation.creditcard.CreditCardViewModel
import br.com.velrerix.presentation.donation.DonationCreditCardsAdapter
import br.com.velrerix.presentation.donation.DonationPaymentOptionUI

/** Shows the option's methods and fills the installments list ("À vista", "2x", ...). */
fun FragmentDonationPaymentOptionsBinding.setupPaymentType(option: DonationPaymentOptionUI) {
    creditCardBtn.visibility = if (option.paymentOptions.creditCard) View.VISIBLE else View.GONE
    billetBtn.visibility = if (option.paymentOptions.billet) View.VISIBLE else View.GONE
    val context = root.context
    // An installments value of 3 gives the in-cash hint plus hints for 2 and 3. A value of 1 or
    // less leaves only the in-cash hint, because 2..1 is empty.
    val hints = listOf(context.getString(R.string.payment_hint_in_cash)) +
        (2..option.paymentOptions.installments).map { context.getString(R.string.payment_hint_installment_times, it) }
    installmentsDropdown.setAdapter(ArrayAdapter(context, R.layout.item_autocomplete_textview_donnation, hints))
}

/** The saved cards list, with "new card" first; it loads the cards and follows their changes. */
fun FragmentDonationPaymentOptionsBinding.setupCreditCardAdapter(
    donationViewModel: DonationViewModel,
    creditCardViewModel: CreditCardViewModel,
    activity: Activity,
    lifecycleOwner: LifecycleOwner,
    addCreditCard: () -> Unit,
): DonationCreditCardsAdapter {
    // Deleting a card in the list goes to the view model, and the resulting list comes back
    // through the observer below.
    val adapter = DonationCreditCardsAdapter(addCreditCard) { creditCardViewModel.removeCreditCard(it) }
    creditCardList.layoutManager = LinearLayoutManager(activity)
    creditCardList.adapter = adapter
    // The observer is registered before the load, so the first list that arrives updates the
    // adapter; it stops when lifecycleOwner is destroyed.
    creditCardViewModel.cardsLive.observe(lifecycleOwner) { adapter.updateCards(it) }
    creditCardViewModel.loadCreditCards()
    return adapter
}
