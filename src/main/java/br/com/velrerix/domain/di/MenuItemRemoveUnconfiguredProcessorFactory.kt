/*
 * Returns a new MenuItemRemoveUnconfiguredProcessor on each call, typed as MenuItemProcessor; it
 * resolves nothing from the scope and reads none of the Koin parameters.
 */
package br.com.velrerix.domain.di

import br.com.velrerix.domain.usecase.home.menu.MenuItemProcessor
import br.com.velrerix.domain.usecase.home.menu.MenuItemRemoveUnconfiguredProcessor
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory to [MenuItemRemoveUnconfiguredProcessor].
 */
internal object MenuItemRemoveUnconfiguredProcessorFactory : (Scope, ParametersHolder) -> MenuItemProcessor {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MenuItemProcessor {
        return MenuItemRemoveUnconfiguredProcessor()
    }
}
