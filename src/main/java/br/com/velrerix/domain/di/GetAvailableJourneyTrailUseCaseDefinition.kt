/*
 * Koin definition for GetAvailableJourneyTrailUseCase, with the same shape as the other journey
 * trail definitions that wrap JourneyRepository.
 */
package br.com.velrerix.domain.di

import domain.JourneyRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import s9.GetAvailableJourneyTrailUseCase

/**
 * Builds GetAvailableJourneyTrailUseCase from the scope's JourneyRepository; parameters are ignored.
 */
internal object GetAvailableJourneyTrailUseCaseDefinition : Function2<Scope, ParametersHolder, GetAvailableJourneyTrailUseCase> {
    /**
     * scope.get throws when no JourneyRepository is registered, so construction fails instead of
     * proceeding without a repository.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = GetAvailableJourneyTrailUseCase(repository = scope.get<JourneyRepository>())
}
