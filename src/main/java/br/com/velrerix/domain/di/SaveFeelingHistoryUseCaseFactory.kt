package br.com.velrerix.domain.di

import i9.FeatureRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import p9.SaveFeelingHistoryUseCase

/**
 * Builds a SaveFeelingHistoryUseCase from the default FeatureRepository; Koin throws at resolution time
 * if no unqualified definition is registered.
 */
internal object SaveFeelingHistoryUseCaseFactory : Function2<Scope, ParametersHolder, SaveFeelingHistoryUseCase> {
    /**
     * A new instance is built per call. The parameters are not read.
     */
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): SaveFeelingHistoryUseCase = SaveFeelingHistoryUseCase(scope.get<FeatureRepository>())
}
