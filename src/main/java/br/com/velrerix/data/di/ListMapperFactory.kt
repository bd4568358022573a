/*
 * Wraps the EntityMapper obtained from the scope in a MapperDelegate for ListMapper. EntityMapper
 * must be resolvable in that scope, and the parameters are ignored.
 */
package br.com.velrerix.data.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import p6.EntityMapper
import p6.ListMapper
import u5.MapperDelegate

internal object ListMapperFactory : Function2<Scope, ParametersHolder, ListMapper> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = ListMapper(
        MapperDelegate(scope.get<EntityMapper>())
    )
}
