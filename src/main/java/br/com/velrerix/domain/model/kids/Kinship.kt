package br.com.velrerix.domain.model.kids

import br.com.velrerix.R

/**
 * The guardian's relation to the kid. The texts of stringResource are the entries of
 * R.array.guardian_form_relation_options; value is what the backend stores.
 */
enum class Kinship(val stringResource: Int, val value: String) {
    NONE(R.string.kids_option_none, ""),
    FATHER(R.string.kids_kinship_father, "father"),
    MOTHER(R.string.kids_kinship_mother, "mother"),
    GRANDPARENT(R.string.kids_kinship_grandparent, "grandparent"),
    UNCLE(R.string.kids_kinship_uncle, "uncle"),
    OTHER(R.string.kids_kinship_other, "other");

    companion object {
        /**
         * Matches value exactly, so "father" matches and "Father" does not. Null, empty or unknown
         * values give NONE, which shows as no relation.
         */
        fun of(value: String?) = values().firstOrNull { it.value == value } ?: NONE
    }
}
