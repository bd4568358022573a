/*
 * Builds a ContentDetailUseCase for Koin by resolving the ContentRepository binding from the given
 * scope; the ParametersHolder argument is never read.
 */
package br.com.velrerix.domain.di

import i9.ContentRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import z9.ContentDetailUseCase

internal object ContentDetailUseCaseFactory : Function2<Scope, ParametersHolder, ContentDetailUseCase> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): ContentDetailUseCase = ContentDetailUseCase(scope.get<ContentRepository>())
}
