package i9

import br.com.velrerix.common.model.Result
import br.com.velrerix.domain.model.member_profile.MemberProfile

/** The signed-in member's profile on the backend. */
interface MemberRepository {
    /**
     * Each call wraps the profile in Result.
     */
    suspend fun getMemberProfile(): Result<MemberProfile>
    /**
     * Returns the profile as the backend stored it.
     */
    suspend fun updateMemberProfile(profile: MemberProfile): Result<MemberProfile>
    /** Confirms the shown data ([confirmed]) or skips the confirmation; either way the member is validated. */
    suspend fun validateMemberProfile(confirmed: Boolean): Result<MemberProfile>
}
