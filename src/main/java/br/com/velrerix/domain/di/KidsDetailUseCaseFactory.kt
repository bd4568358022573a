/*
 * Builds a KidsDetailUseCase for Koin by resolving KidsRepository from the scope, so it relies on
 * the same binding as the checkout factory.
 */
package br.com.velrerix.domain.di

import br.com.velrerix.domain.usecase.kids.KidsDetailUseCase
import i9.KidsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KidsDetailUseCaseFactory : Function2<Scope, ParametersHolder, KidsDetailUseCase> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): KidsDetailUseCase = KidsDetailUseCase(scope.get<KidsRepository>())
}
