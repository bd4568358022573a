/*
 * Koin definition for ItemMapper that wraps a freshly constructed item.BaseMapper in a
 * MapperAdapter rather than resolving one from the scope.
 */
package br.com.velrerix.data.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ItemMapperFactory : Function2<Scope, ParametersHolder, item.ItemMapper> {
    override fun invoke(scope: Scope, params: ParametersHolder): item.ItemMapper =
        item.ItemMapper(
            mapper.MapperAdapter(item.BaseMapper()),
        )
}
