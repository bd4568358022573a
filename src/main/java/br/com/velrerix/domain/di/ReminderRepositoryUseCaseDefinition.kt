/*
 * Koin definition that builds ReminderRepositoryUseCase from the scope's ReminderRepository; the
 * ParametersHolder is never consulted.
 */
package br.com.velrerix.domain.di

import ga.ReminderRepositoryUseCase
import i9.ReminderRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ReminderRepositoryUseCaseDefinition : Function2<Scope, ParametersHolder, ReminderRepositoryUseCase> {
    /**
     * Fails with scope.get's exception if ReminderRepository is not defined.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = ReminderRepositoryUseCase(
        repository = scope.get<ReminderRepository>()
    )
}
