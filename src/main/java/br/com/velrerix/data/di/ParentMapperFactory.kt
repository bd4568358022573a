/*
 * Koin definition that resolves a ChildMapper from the scope, wraps it in a MapperAdapter and
 * passes that adapter as the ParentMapper's only constructor argument.
 */
package br.com.velrerix.data.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ParentMapperFactory : Function2<Scope, ParametersHolder, composite.ParentMapper> {
    override fun invoke(scope: Scope, params: ParametersHolder): composite.ParentMapper =
        composite.ParentMapper(
            mapper.MapperAdapter(
                scope.get<composite.ChildMapper>(),
            ),
        )
}
