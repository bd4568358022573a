/*
 * Koin definition that builds ReminderSettingsUseCase from the same ReminderRepository type that
 * ReminderRepositoryUseCaseDefinition uses; parameters are ignored.
 */
package br.com.velrerix.domain.di

import ga.ReminderSettingsUseCase
import i9.ReminderRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ReminderSettingsUseCaseDefinition : Function2<Scope, ParametersHolder, ReminderSettingsUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = ReminderSettingsUseCase(
        repository = scope.get<ReminderRepository>()
    )
}
