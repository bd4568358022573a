/*
 * Builds a GetMenuProfileUseCase from the scope's MenuRepository and a processor list; unlike the
 * more and drawer factories, it passes no SettingsRepository.
 */
package br.com.velrerix.domain.di

import br.com.velrerix.domain.usecase.home.menu.GetMenuProfileUseCase
import br.com.velrerix.domain.usecase.home.menu.MenuItemProcessor
import i9.MenuRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for [GetMenuProfileUseCase].
 */
internal object GetMenuProfileUseCaseFactory : (Scope, ParametersHolder) -> GetMenuProfileUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetMenuProfileUseCase {
        val menuRepository = scope.get<MenuRepository>()
        // The list holds only the processor bound under profileMenuQualifier(), looked up from the
        // scope on each invoke.
        val menuProfileItemsProcessors = listOf(scope.get<MenuItemProcessor>(qualifier = profileMenuQualifier()))
        return GetMenuProfileUseCase(menuRepository, menuProfileItemsProcessors)
    }
}
