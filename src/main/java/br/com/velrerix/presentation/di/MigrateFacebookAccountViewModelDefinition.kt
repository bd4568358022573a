/*
 * Koin factory function that builds MigrateFacebookAccountViewModel from three scope-resolved use
 * cases: both account migration versions and the logged-user lookup, with no parameters read.
 */
package br.com.velrerix.presentation.di

import br.com.velrerix.presentation.user.migrate_account.MigrateFacebookAccountViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MigrateFacebookAccountViewModelDefinition :
    (Scope, ParametersHolder) -> MigrateFacebookAccountViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder) = MigrateFacebookAccountViewModel(
        migrateAccountV2UseCase = scope.get(),
        getLoggedUserUseCase = scope.get(),
        migrateAccountUseCase = scope.get(),
    )
}
