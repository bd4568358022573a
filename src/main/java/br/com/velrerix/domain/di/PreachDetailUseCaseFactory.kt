/*
 * Builds a PreachDetailUseCase for Koin by resolving NomenclatureRepository from the scope; the
 * ParametersHolder argument is never read in invoke.
 */
package br.com.velrerix.domain.di

import i9.NomenclatureRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import v9.PreachDetailUseCase

internal object PreachDetailUseCaseFactory : Function2<Scope, ParametersHolder, PreachDetailUseCase> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): PreachDetailUseCase = PreachDetailUseCase(scope.get<NomenclatureRepository>())
}
