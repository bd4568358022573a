/*
 * Pairs each card brand with the string and drawable resource ids a payment screen uses to name
 * and picture it. UNKNOWN has its own label and logo.
 */
package br.com.velrerix.presentation.payment

import br.com.velrerix.R

/** Card brands with their label and logo. */
enum class FlagUI(val labelResId: Int, val imageResId: Int) {
    VISA(R.string.flag_visa, R.drawable.ic_flag_visa),
    MASTERCARD(R.string.flag_mastercard, R.drawable.ic_flag_mastercard),
    ELO(R.string.flag_elo, R.drawable.ic_flag_elo),
    AMEX(R.string.flag_amex, R.drawable.ic_flag_amex),
    UNKNOWN(R.string.flag_unknown, R.drawable.ic_flag_unknown),
}
