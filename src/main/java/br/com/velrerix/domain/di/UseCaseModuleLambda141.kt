package br.com.velrerix.domain.di

import br.com.velrerix.domain.usecase.launched_feature.GetPanelNewsUseCase
import i9.LaunchedFeatureRepository
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a GetPanelNewsUseCase from the unqualified LaunchedFeatureRepository binding; resolution
 * fails if the scope holds no such definition.
 */
internal object UseCaseModuleLambda141 : Lambda<GetPanelNewsUseCase>(2), Function2<Scope, ParametersHolder, GetPanelNewsUseCase> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): GetPanelNewsUseCase = GetPanelNewsUseCase(scope.get<LaunchedFeatureRepository>(null, null))
}
