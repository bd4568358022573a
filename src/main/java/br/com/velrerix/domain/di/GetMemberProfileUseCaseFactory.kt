/*
 * Builds a GetMemberProfileUseCase for Koin by resolving the MemberRepository from the calling
 * scope and passing it to the constructor; the Koin parameters are never read.
 */
package br.com.velrerix.domain.di

import br.com.velrerix.domain.usecase.member.GetMemberProfileUseCase
import i9.MemberRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for [GetMemberProfileUseCase].
 */
internal object GetMemberProfileUseCaseFactory : (Scope, ParametersHolder) -> GetMemberProfileUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetMemberProfileUseCase {
        val memberRepository = scope.get<MemberRepository>()
        return GetMemberProfileUseCase(memberRepository)
    }
}
