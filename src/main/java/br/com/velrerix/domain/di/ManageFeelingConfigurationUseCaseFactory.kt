/*
 * Acts as Koin's factory for ManageFeelingConfigurationUseCase, resolving FeatureRepository from
 * the scope, the same repository type the feature status factory depends on.
 */
package br.com.velrerix.domain.di

import i9.FeatureRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import p9.ManageFeelingConfigurationUseCase

internal object ManageFeelingConfigurationUseCaseFactory : Function2<Scope, ParametersHolder, ManageFeelingConfigurationUseCase> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): ManageFeelingConfigurationUseCase = ManageFeelingConfigurationUseCase(scope.get<FeatureRepository>())
}
