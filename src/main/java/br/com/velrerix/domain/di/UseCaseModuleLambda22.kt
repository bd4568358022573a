package br.com.velrerix.domain.di

import br.com.velrerix.domain.usecase.subgroup.GetSubgroupByCodeUseCase
import repository.SubgroupRepository
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a GetSubgroupByCodeUseCase from the unqualified SubgroupRepository binding; the lookup
 * passes a null qualifier and no injected parameters.
 */
internal object UseCaseModuleLambda22 : Lambda<GetSubgroupByCodeUseCase>(2), Function2<Scope, ParametersHolder, GetSubgroupByCodeUseCase> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): GetSubgroupByCodeUseCase = GetSubgroupByCodeUseCase(scope.get<SubgroupRepository>(null, null))
}
