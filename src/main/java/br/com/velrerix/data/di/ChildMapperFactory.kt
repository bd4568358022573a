/*
 * Koin definition for ChildMapper, which needs no dependencies; ParentMapperFactory resolves it
 * from the scope when building a ParentMapper.
 */
package br.com.velrerix.data.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ChildMapperFactory : Function2<Scope, ParametersHolder, composite.ChildMapper> {
    override fun invoke(scope: Scope, params: ParametersHolder): composite.ChildMapper =
        composite.ChildMapper()
}
