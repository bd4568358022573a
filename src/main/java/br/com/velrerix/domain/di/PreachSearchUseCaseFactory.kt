/*
 * Creates a PreachSearchUseCase for Koin around the HomeRepository resolved from the scope, the
 * same dependency the preach list factory uses.
 */
package br.com.velrerix.domain.di

import i9.HomeRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import v9.PreachSearchUseCase

internal object PreachSearchUseCaseFactory : Function2<Scope, ParametersHolder, PreachSearchUseCase> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): PreachSearchUseCase = PreachSearchUseCase(scope.get<HomeRepository>())
}
