package br.com.velrerix.domain.di

import ga.ReminderClockUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import z7.TertiaryGroupMapper

/**
 * Creates a new TertiaryGroupMapper per instance here instead of resolving one from the scope.
 */
internal object ReminderClockUseCaseDefinition : Function2<Scope, ParametersHolder, ReminderClockUseCase> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ) = ReminderClockUseCase(
        params = TertiaryGroupMapper()
    )
}
