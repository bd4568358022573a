package br.com.velrerix.domain.model.kids

import br.com.velrerix.R

/**
 * The texts of stringResource are the entries of R.array.gender_options, which the form matches
 * back to the enum; value is what the backend stores.
 */
enum class Gender(val stringResource: Int, val value: String) {
    NONE(R.string.kids_option_none, ""),
    MALE(R.string.kids_gender_male, "M"),
    FEMALE(R.string.kids_gender_female, "F");

    companion object {
        /**
         * Matches value exactly, so "m" is not MALE. Null, empty or unknown values give NONE.
         */
        fun of(value: String?) = values().firstOrNull { it.value == value } ?: NONE
    }
}
