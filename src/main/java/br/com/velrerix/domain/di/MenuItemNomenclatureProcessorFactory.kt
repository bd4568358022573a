/*
 * Produces a MenuItemNomenclatureProcessor wired to the GetNomenclatureValueUseCase resolved from
 * the scope. It returns it typed as MenuItemProcessor, the same type the menu factories request by
 * qualifier.
 */
package br.com.velrerix.domain.di

import br.com.velrerix.domain.usecase.home.menu.MenuItemNomenclatureProcessor
import br.com.velrerix.domain.usecase.home.menu.MenuItemProcessor
import br.com.velrerix.domain.usecase.nomenclature.GetNomenclatureValueUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory to [MenuItemNomenclatureProcessor].
 */
internal object MenuItemNomenclatureProcessorFactory : (Scope, ParametersHolder) -> MenuItemProcessor {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MenuItemProcessor {
        val nomenclatureValueUseCase = scope.get<GetNomenclatureValueUseCase>()
        return MenuItemNomenclatureProcessor(nomenclatureValueUseCase)
    }
}
