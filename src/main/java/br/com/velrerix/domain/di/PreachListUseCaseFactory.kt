/*
 * Builds a PreachListUseCase for Koin from the scope's HomeRepository binding rather than a
 * preach-specific repository, ignoring passed parameters.
 */
package br.com.velrerix.domain.di

import i9.HomeRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import v9.PreachListUseCase

internal object PreachListUseCaseFactory : Function2<Scope, ParametersHolder, PreachListUseCase> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): PreachListUseCase = PreachListUseCase(scope.get<HomeRepository>())
}
