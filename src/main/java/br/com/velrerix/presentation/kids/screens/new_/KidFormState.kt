package br.com.velrerix.presentation.kids.screens.new_

import br.com.velrerix.domain.model.kids.Gender
import br.com.velrerix.domain.model.kids.KidsRestrictions
import br.com.velrerix.domain.model.kids.Kinship

/**
 * The fields of the kid form; birthday holds the 8 digits ddMMyyyy, photo a URL or a picked
 * content Uri ("" for none). An error is the message shown under its field
 * (a string resource for the drop-downs).
 */
data class KidFormState(
    val name: String = "",
    val nickname: String = "",
    val birthday: String = "",
    val photo: String = "",
    val gender: Gender = Gender.NONE,
    val kinship: Kinship = Kinship.NONE,
    val restrictions: KidsRestrictions = KidsRestrictions(),
    val isNameMandatory: Boolean = true,
    val isNicknameMandatory: Boolean = false,
    val isBirthdayMandatory: Boolean = true,
    val isGenderMandatory: Boolean = true,
    val isKinshipMandatory: Boolean = true,
    val nameError: String? = null,
    val nicknameError: String? = null,
    val birthdayError: String? = null,
    val genderError: Int? = null,
    val kinshipError: Int? = null,
)

/** Whether the kid may go in and out of the classroom alone. */
data class AuthorizedChildrenState(val canGoAlone: Boolean = false) {
    /**
     * saveKid reads this to set canGoAlone in the saved restrictions, overriding the value held in
     * the form.
     */
    fun authorizedChildren() = canGoAlone
}
