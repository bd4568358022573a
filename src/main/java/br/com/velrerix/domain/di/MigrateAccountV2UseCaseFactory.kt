/*
 * Creates a MigrateAccountV2UseCase for Koin using the scope's UserRepository, the same dependency
 * as the first migrate account factory, ignoring parameters.
 */
package br.com.velrerix.domain.di

import br.com.velrerix.domain.usecase.user.MigrateAccountV2UseCase
import repository.UserRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MigrateAccountV2UseCaseFactory : Function2<Scope, ParametersHolder, MigrateAccountV2UseCase> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): MigrateAccountV2UseCase = MigrateAccountV2UseCase(scope.get<UserRepository>())
}
