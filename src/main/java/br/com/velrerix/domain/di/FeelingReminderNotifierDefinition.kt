/*
 * Koin definition that builds a FeelingReminderNotifier from the scope's FeelingRepository;
 * injection parameters are ignored.
 */
package br.com.velrerix.domain.di

import ca.FeelingReminderNotifier
import i9.FeelingRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FeelingReminderNotifierDefinition : Function2<Scope, ParametersHolder, FeelingReminderNotifier> {
    /**
     * Each invocation returns a new instance.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = FeelingReminderNotifier(
        repository = scope.get<FeelingRepository>()
    )
}
