/*
 * Koin factory function that builds MigrateAccountDialogViewModel with the version-two account
 * migration use case resolved from the given scope.
 */
package br.com.velrerix.presentation.di

import br.com.velrerix.presentation.user.migrate_account.MigrateAccountDialogViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MigrateAccountDialogViewModelDefinition :
    (Scope, ParametersHolder) -> MigrateAccountDialogViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder) = MigrateAccountDialogViewModel(
        migrateAccountV2UseCase = scope.get(),
    )
}
