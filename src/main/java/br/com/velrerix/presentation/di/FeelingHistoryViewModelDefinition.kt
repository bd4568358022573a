/*
 * Koin factory function that builds FeelingHistoryViewModel from two use cases resolved in the
 * given scope, one for feeling configuration and one for feature status.
 */
package br.com.velrerix.presentation.di

import br.com.velrerix.presentation.feeling.feeling_history.screens.home.FeelingHistoryViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FeelingHistoryViewModelDefinition :
    (Scope, ParametersHolder) -> FeelingHistoryViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder) = FeelingHistoryViewModel(
        manageFeelingConfigurationUseCase = scope.get(),
        featureStatusUseCase = scope.get(),
    )
}
