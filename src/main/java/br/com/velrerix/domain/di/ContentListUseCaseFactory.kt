/*
 * Creates a ContentListUseCase on each invoke, supplying the ContentRepository that Koin resolves
 * from the scope; call-site parameters play no part here.
 */
package br.com.velrerix.domain.di

import i9.ContentRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import z9.ContentListUseCase

internal object ContentListUseCaseFactory : Function2<Scope, ParametersHolder, ContentListUseCase> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): ContentListUseCase = ContentListUseCase(scope.get<ContentRepository>())
}
