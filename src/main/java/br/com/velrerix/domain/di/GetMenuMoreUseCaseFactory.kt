/*
 * Builds a GetMenuMoreUseCase from the scope's MenuRepository and SettingsRepository and a
 * one-element processor list, ignoring the Koin parameters.
 */
package br.com.velrerix.domain.di

import br.com.velrerix.domain.usecase.home.menu.GetMenuMoreUseCase
import br.com.velrerix.domain.usecase.home.menu.MenuItemProcessor
import i9.MenuRepository
import i9.SettingsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for [GetMenuMoreUseCase].
 */
internal object GetMenuMoreUseCaseFactory : (Scope, ParametersHolder) -> GetMenuMoreUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetMenuMoreUseCase {
        val menuRepository = scope.get<MenuRepository>()
        val settingsRepository = scope.get<SettingsRepository>()
        // Only the processor bound under moreMenuQualifier() is resolved here, unlike the drawer
        // factory, whose list also includes the profile-qualified processor.
        val menuMoreItemsProcessors = listOf(scope.get<MenuItemProcessor>(qualifier = moreMenuQualifier()))
        return GetMenuMoreUseCase(menuRepository, settingsRepository, menuMoreItemsProcessors)
    }
}
