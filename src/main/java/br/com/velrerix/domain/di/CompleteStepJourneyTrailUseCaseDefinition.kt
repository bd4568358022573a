/*
 * Koin definition producing CompleteStepJourneyTrailUseCase; its Scope-plus-parameters signature
 * matches the shape of a Koin definition lambda.
 */
package br.com.velrerix.domain.di

import domain.JourneyRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import s9.CompleteStepJourneyTrailUseCase

/**
 * Builds CompleteStepJourneyTrailUseCase from the scope's JourneyRepository; parameters are ignored.
 */
internal object CompleteStepJourneyTrailUseCaseDefinition : Function2<Scope, ParametersHolder, CompleteStepJourneyTrailUseCase> {
    /**
     * Each call builds a new use case, and scope.get throws if JourneyRepository has no
     * definition.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = CompleteStepJourneyTrailUseCase(repository = scope.get<JourneyRepository>())
}
