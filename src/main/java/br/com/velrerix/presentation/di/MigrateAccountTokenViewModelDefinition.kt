package br.com.velrerix.presentation.di

import br.com.velrerix.presentation.user.migrate_account.MigrateAccountTokenViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory that needs the new e-mail as a String parameter at index 0, alongside two use cases from
 * the scope.
 */
object MigrateAccountTokenViewModelDefinition :
    (Scope, ParametersHolder) -> MigrateAccountTokenViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder) = MigrateAccountTokenViewModel(
        migrateAccountUseCase = scope.get(),
        migrateAccountV2UseCase = scope.get(),
        newEmail = params.elementAt<String>(0, String::class),
    )
}
