/*
 * Acts as a Koin definition function returning a PreachLastUseCase built around the
 * NomenclatureRepository that the scope resolves on each call.
 */
package br.com.velrerix.domain.di

import i9.NomenclatureRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import v9.PreachLastUseCase

internal object PreachLastUseCaseFactory : Function2<Scope, ParametersHolder, PreachLastUseCase> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): PreachLastUseCase = PreachLastUseCase(scope.get<NomenclatureRepository>())
}
