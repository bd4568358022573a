/*
 * Builds a MigrateAccountUseCase for Koin from the scope's UserRepository binding; resolution
 * fails inside Koin when no UserRepository definition is available.
 */
package br.com.velrerix.domain.di

import br.com.velrerix.domain.usecase.user.MigrateAccountUseCase
import repository.UserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MigrateAccountUseCaseFactory : Function2<Scope, ParametersHolder, MigrateAccountUseCase> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): MigrateAccountUseCase = MigrateAccountUseCase(scope.get<UserRepository>())
}
