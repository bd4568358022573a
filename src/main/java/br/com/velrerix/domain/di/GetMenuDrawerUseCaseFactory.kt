/*
 * Builds a GetMenuDrawerUseCase from the scope's MenuRepository and SettingsRepository plus two
 * qualified MenuItemProcessor bindings, and returns it typed as its supertype GetHomeMenuUseCase.
 */
package br.com.velrerix.domain.di

import br.com.velrerix.domain.usecase.home.menu.GetHomeMenuUseCase
import br.com.velrerix.domain.usecase.home.menu.GetMenuDrawerUseCase
import br.com.velrerix.domain.usecase.home.menu.MenuItemProcessor
import i9.MenuRepository
import i9.SettingsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for [GetMenuDrawerUseCase].
 */
internal object GetMenuDrawerUseCaseFactory : (Scope, ParametersHolder) -> GetHomeMenuUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetHomeMenuUseCase {
        val menuRepository = scope.get<MenuRepository>()
        val settingsRepository = scope.get<SettingsRepository>()
        // Both qualified MenuItemProcessor bindings, profile and more, must be registered in the
        // scope, otherwise scope.get throws when this factory runs and no use case is built.
        val menuDrawerItemsProcessors = listOf(
            scope.get<MenuItemProcessor>(qualifier = profileMenuQualifier()),
            scope.get<MenuItemProcessor>(qualifier = moreMenuQualifier()),
        )

        return GetMenuDrawerUseCase(menuRepository, settingsRepository, menuDrawerItemsProcessors)
    }
}
