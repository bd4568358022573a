/*
 * Koin definition that builds a FeelingNotificationBuilder from the scope's FeelingRepository and
 * Android Context; parameters are ignored.
 */
package br.com.velrerix.domain.di

import android.content.Context
import ca.FeelingNotificationBuilder
import i9.FeelingRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FeelingNotificationBuilderDefinition : Function2<Scope, ParametersHolder, FeelingNotificationBuilder> {
    /**
     * Both lookups must succeed, or construction throws.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = FeelingNotificationBuilder(
        repository = scope.get<FeelingRepository>(),
        context = scope.get<Context>()
    )
}
