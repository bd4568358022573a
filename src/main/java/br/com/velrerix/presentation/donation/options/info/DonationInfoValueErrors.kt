/*
 * Extensions on the donation value screen's binding that put an error message on its value field.
 * There is one for an empty value, one for a value below the minimum, and one for a value above a
 * maximum the caller passes already formatted.
 */
package br.com.velrerix.presentation.donation.options.info

import br.com.velrerix.R
import br.com.velrerix.databinding.FragmentDonationInfoValueBinding
import br.com.velrerix.domain.model.currency.Currency
import br.com.velrerix.domain.model.currency.Money

fun FragmentDonationInfoValueBinding.showEmptyValueError() {
    valueEditText.error = root.context.getString(R.string.payment_hint_enter_value)
}

fun FragmentDonationInfoValueBinding.showMinValueError() {
    // The minimum in the message is fixed at 10.0 BRL, rendered through Money's toString.
    valueEditText.error = root.context.getString(R.string.payment_hint_value_under_minimum, Money(10.0, Currency.BRL).toString())
}

fun FragmentDonationInfoValueBinding.showMaxValueError(maximum: String) {
    valueEditText.error = root.context.getString(R.string.payment_hint_value_over_maximum, maximum)
}
