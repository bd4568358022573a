/*
 * Serves as the Koin factory for GetAppNewsUseCase: each invoke resolves LaunchedFeatureRepository
 * from the scope and wraps it, ignoring the ParametersHolder argument.
 */
package br.com.velrerix.domain.di

import br.com.velrerix.domain.usecase.launched_feature.GetAppNewsUseCase
import i9.LaunchedFeatureRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetAppNewsUseCaseFactory : Function2<Scope, ParametersHolder, GetAppNewsUseCase> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): GetAppNewsUseCase = GetAppNewsUseCase(scope.get<LaunchedFeatureRepository>())
}
