/*
 * Fetches the member profile from MemberRepository with no arguments and returns the repository's
 * result as is.
 */
package br.com.velrerix.domain.usecase.member

import i9.MemberRepository

class GetMemberProfileUseCase(private val memberRepository: MemberRepository) {
    suspend fun execute() = memberRepository.getMemberProfile()
}
