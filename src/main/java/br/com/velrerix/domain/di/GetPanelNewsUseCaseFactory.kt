/*
 * Builds a GetPanelNewsUseCase for Koin from the LaunchedFeatureRepository resolved in the scope,
 * the same repository type the app news factory uses.
 */
package br.com.velrerix.domain.di

import br.com.velrerix.domain.usecase.launched_feature.GetPanelNewsUseCase
import i9.LaunchedFeatureRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetPanelNewsUseCaseFactory : Function2<Scope, ParametersHolder, GetPanelNewsUseCase> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): GetPanelNewsUseCase = GetPanelNewsUseCase(scope.get<LaunchedFeatureRepository>())
}
