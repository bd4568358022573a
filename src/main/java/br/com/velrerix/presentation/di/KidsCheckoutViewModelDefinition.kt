/*
 * Koin factory function that builds KidsCheckoutViewModel, resolving both its checkout and
 * check-in use cases from the given scope; passed parameters are not read.
 */
package br.com.velrerix.presentation.di

import br.com.velrerix.presentation.kids.screens.check_out.KidsCheckoutViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object KidsCheckoutViewModelDefinition :
    (Scope, ParametersHolder) -> KidsCheckoutViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder) = KidsCheckoutViewModel(
        kidsCheckoutUseCase = scope.get(),
        kidsCheckInUseCase = scope.get(),
    )
}
