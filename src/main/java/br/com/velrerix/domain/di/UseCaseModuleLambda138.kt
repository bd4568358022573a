package br.com.velrerix.domain.di

import br.com.velrerix.domain.usecase.user.MigrateAccountV2UseCase
import repository.UserRepository
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a MigrateAccountV2UseCase over the unqualified UserRepository binding; it resolves the
 * same repository definition as MigrateAccountUseCase.
 */
internal object UseCaseModuleLambda138 : Lambda<MigrateAccountV2UseCase>(2), Function2<Scope, ParametersHolder, MigrateAccountV2UseCase> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): MigrateAccountV2UseCase = MigrateAccountV2UseCase(scope.get<UserRepository>(null, null))
}
