package br.com.velrerix.domain.di

import i9.ContentRepository
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import z9.ContentLastUseCase

/**
 * Builds a ContentLastUseCase over the unqualified ContentRepository; the lookup passes a null
 * qualifier and no injected parameters.
 */
internal object UseCaseModuleLambda16 : Lambda<ContentLastUseCase>(2), Function2<Scope, ParametersHolder, ContentLastUseCase> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): ContentLastUseCase = ContentLastUseCase(scope.get<ContentRepository>(null, null))
}
