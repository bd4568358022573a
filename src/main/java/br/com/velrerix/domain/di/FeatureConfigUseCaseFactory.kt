package br.com.velrerix.domain.di

import i9.FeatureRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import p9.FeatureConfigUseCase

/**
 * Builds a FeatureConfigUseCase from the default FeatureRepository; Koin throws at resolution time
 * if no unqualified definition is registered.
 */
internal object FeatureConfigUseCaseFactory : Function2<Scope, ParametersHolder, FeatureConfigUseCase> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): FeatureConfigUseCase = FeatureConfigUseCase(scope.get<FeatureRepository>())
}
