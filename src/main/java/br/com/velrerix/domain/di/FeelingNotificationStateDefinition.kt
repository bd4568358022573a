/*
 * Koin definition that builds FeelingNotificationState from a FeatureRepository resolved in the
 * scope; the ParametersHolder is not read.
 */
package br.com.velrerix.domain.di

import i9.FeatureRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import p9.FeelingNotificationState

internal object FeelingNotificationStateDefinition : Function2<Scope, ParametersHolder, FeelingNotificationState> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = FeelingNotificationState(
        repository = scope.get<FeatureRepository>()
    )
}
