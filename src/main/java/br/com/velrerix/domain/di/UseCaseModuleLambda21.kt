package br.com.velrerix.domain.di

import i9.HomeRepository
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import v9.PreachSearchUseCase

/**
 * Builds a PreachSearchUseCase from the default HomeRepository binding, the same repository
 * definition that PreachListUseCase resolves.
 */
internal object UseCaseModuleLambda21 : Lambda<PreachSearchUseCase>(2), Function2<Scope, ParametersHolder, PreachSearchUseCase> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): PreachSearchUseCase = PreachSearchUseCase(scope.get<HomeRepository>(null, null))
}
