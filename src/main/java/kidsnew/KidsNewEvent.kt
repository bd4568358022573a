/*
 * Each field event carries only the new value of one field of the kid form. ChangePage carries
 * nothing and is a single shared instance.
 */
package kidsnew

import br.com.velrerix.domain.model.kids.Gender
import br.com.velrerix.domain.model.kids.KidsRestrictions
import br.com.velrerix.domain.model.kids.Kinship

/**
 * What the kid form sends to KidsNewViewModel. ChangePage moves on: term → kid page →
 * restrictions page → save.
 */
sealed class KidsNewEvent {
    data class NameChanged(val name: String) : KidsNewEvent()
    data class NicknameChanged(val nickname: String) : KidsNewEvent()
    data class BirthdayChanged(val birthday: String) : KidsNewEvent()
    data class GenderChanged(val gender: Gender) : KidsNewEvent()
    data class KinshipChanged(val kinship: Kinship) : KidsNewEvent()
    /**
     * This is true when the guardian allows this kid's check-in and checkout.
     */
    data class CheckInCheckoutAuthorizationChanged(val authorized: Boolean) : KidsNewEvent()
    data class RestrictionsChanged(val restrictions: KidsRestrictions) : KidsNewEvent()
    /**
     * The same event is sent for every step, so the receiver must know which page comes next.
     */
    data object ChangePage : KidsNewEvent()
}
