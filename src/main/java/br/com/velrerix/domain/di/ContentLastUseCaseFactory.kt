/*
 * Acts as a Koin definition function that creates a ContentLastUseCase around the
 * ContentRepository resolved from the scope, ignoring any passed parameters.
 */
package br.com.velrerix.domain.di

import i9.ContentRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import z9.ContentLastUseCase

internal object ContentLastUseCaseFactory : Function2<Scope, ParametersHolder, ContentLastUseCase> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): ContentLastUseCase = ContentLastUseCase(scope.get<ContentRepository>())
}
