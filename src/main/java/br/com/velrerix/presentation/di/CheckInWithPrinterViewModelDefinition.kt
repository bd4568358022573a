/*
 * Koin factory function that builds CheckInWithPrinterViewModel, resolving its only use case from
 * the given scope and ignoring any passed parameters.
 */
package br.com.velrerix.presentation.di

import br.com.velrerix.presentation.kids.screens.check_in_with_printer.CheckInWithPrinterViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CheckInWithPrinterViewModelDefinition :
    (Scope, ParametersHolder) -> CheckInWithPrinterViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder) = CheckInWithPrinterViewModel(
        checkInWithPrinterUseCase = scope.get(),
    )
}
