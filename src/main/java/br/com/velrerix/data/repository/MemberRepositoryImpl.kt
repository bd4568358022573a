/*
 * Wraps the member-profile calls in resultOf, so a failed request becomes a Result error carrying
 * the backend's message instead of an exception.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.data.network.service.VelreRixApi
import br.com.velrerix.domain.model.member_profile.MemberProfile
import i9.MemberRepository

class MemberRepositoryImpl(private val api: VelreRixApi) : MemberRepository {
    override suspend fun getMemberProfile() = resultOf { api.getMemberProfile() }

    override suspend fun updateMemberProfile(profile: MemberProfile) = resultOf { api.updateMemberProfile(profile) }

    /**
     * true confirms the profile and false cancels it.
     */
    override suspend fun validateMemberProfile(confirmed: Boolean) =
        resultOf { if (confirmed) api.confirmMemberProfile() else api.cancelMemberProfile() }
}
