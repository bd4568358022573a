/*
 * Creates a KidsCheckoutUseCase for Koin on each invoke from the KidsRepository found in the
 * scope; the ParametersHolder argument goes unused.
 */
package br.com.velrerix.domain.di

import br.com.velrerix.domain.usecase.kids.KidsCheckoutUseCase
import i9.KidsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object KidsCheckoutUseCaseFactory : Function2<Scope, ParametersHolder, KidsCheckoutUseCase> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): KidsCheckoutUseCase = KidsCheckoutUseCase(scope.get<KidsRepository>())
}
