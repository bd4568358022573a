package br.com.velrerix.domain.di

import br.com.velrerix.domain.usecase.user.GetLoggedUserUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import z7.TertiaryGroupMapper

/**
 * Builds a GetLoggedUserUseCase with a TertiaryGroupMapper constructed here, not resolved from
 * the scope, so each call gets its own instance.
 */
internal object GetLoggedUserUseCaseFactory : Function2<Scope, ParametersHolder, GetLoggedUserUseCase> {
    /**
     * Nothing is resolved from the scope, so this needs no other definition registered.
     */
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): GetLoggedUserUseCase = GetLoggedUserUseCase(TertiaryGroupMapper())
}
