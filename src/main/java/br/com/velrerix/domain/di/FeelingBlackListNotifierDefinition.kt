/*
 * Koin definition that builds a FeelingBlackListNotifier around the FeelingRepository found in the
 * scope, ignoring any injection parameters.
 */
package br.com.velrerix.domain.di

import ca.FeelingBlackListNotifier
import i9.FeelingRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FeelingBlackListNotifierDefinition : Function2<Scope, ParametersHolder, FeelingBlackListNotifier> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = FeelingBlackListNotifier(
        repository = scope.get<FeelingRepository>()
    )
}
