/*
 * Koin definition for GetJourneyTrailDetailUseCase, following the same single-repository pattern
 * as the other journey trail definitions.
 */
package br.com.velrerix.domain.di

import domain.JourneyRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import s9.GetJourneyTrailDetailUseCase

/**
 * Builds GetJourneyTrailDetailUseCase from the scope's JourneyRepository; parameters are ignored.
 */
internal object GetJourneyTrailDetailUseCaseDefinition : Function2<Scope, ParametersHolder, GetJourneyTrailDetailUseCase> {
    /**
     * Every call creates a fresh use case; JourneyRepository must be resolvable, or scope.get
     * throws.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = GetJourneyTrailDetailUseCase(repository = scope.get<JourneyRepository>())
}
