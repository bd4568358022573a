/*
 * Koin definition that builds a FeelingNotificationManager, which needs only an Android Context
 * from the scope.
 */
package br.com.velrerix.domain.di

import android.content.Context
import br.com.velrerix.presentation.feeling.notification.FeelingNotificationManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FeelingNotificationManagerDefinition : Function2<Scope, ParametersHolder, FeelingNotificationManager> {
    /**
     * Parameters are unused, and a missing Context definition makes scope.get throw.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = FeelingNotificationManager(
        context = scope.get<Context>()
    )
}
