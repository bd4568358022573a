/*
 * Builds a FeatureStatusUseCase for Koin from the scope's FeatureRepository binding, and Koin's
 * resolution fails if that repository has no definition.
 */
package br.com.velrerix.domain.di

import i9.FeatureRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import p9.FeatureStatusUseCase

internal object FeatureStatusUseCaseFactory : Function2<Scope, ParametersHolder, FeatureStatusUseCase> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): FeatureStatusUseCase = FeatureStatusUseCase(scope.get<FeatureRepository>())
}
