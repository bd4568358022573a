package br.com.velrerix.domain.di

import domain.JourneyRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import s9.StartJourneyTrailPlanUseCase

/**
 * Builds StartJourneyTrailPlanUseCase from JourneyRepository resolved in the scope; parameters are ignored.
 */
internal object StartJourneyTrailPlanUseCaseDefinition : Function2<Scope, ParametersHolder, StartJourneyTrailPlanUseCase> {
    /**
     * The named argument must match the constructor's parameter name. Renaming that parameter
     * breaks this line.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = StartJourneyTrailPlanUseCase(repository = scope.get<JourneyRepository>())
}
