/*
 * Builds a GetMenuHomeUseCase from the scope's MenuRepository alone and returns it typed as
 * GetHomeMenuUseCase, the same declared type the drawer factory returns; the Koin parameters are
 * not read.
 */
package br.com.velrerix.domain.di

import br.com.velrerix.domain.usecase.home.menu.GetHomeMenuUseCase
import br.com.velrerix.domain.usecase.home.menu.GetMenuHomeUseCase
import i9.MenuRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for [GetMenuHomeUseCase].
 */
internal object GetMenuHomeUseCaseFactory : (Scope, ParametersHolder) -> GetHomeMenuUseCase {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GetHomeMenuUseCase {
        val menuRepository = scope.get<MenuRepository>()
        return GetMenuHomeUseCase(menuRepository)
    }
}
