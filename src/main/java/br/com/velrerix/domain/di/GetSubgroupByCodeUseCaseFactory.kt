/*
 * Serves as a Koin definition function: each invoke resolves SubgroupRepository from the scope and
 * wraps it in a new GetSubgroupByCodeUseCase, ignoring parameters.
 */
package br.com.velrerix.domain.di

import br.com.velrerix.domain.usecase.subgroup.GetSubgroupByCodeUseCase
import repository.SubgroupRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object GetSubgroupByCodeUseCaseFactory : Function2<Scope, ParametersHolder, GetSubgroupByCodeUseCase> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): GetSubgroupByCodeUseCase = GetSubgroupByCodeUseCase(scope.get<SubgroupRepository>())
}
