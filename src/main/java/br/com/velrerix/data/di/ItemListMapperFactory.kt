/*
 * Koin definition that builds an ItemListMapper from an ItemMapper and an ItemExtraMapper, both
 * resolved from the scope, so both need Koin definitions or scope.get throws.
 */
package br.com.velrerix.data.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ItemListMapperFactory : Function2<Scope, ParametersHolder, item.ItemListMapper> {
    override fun invoke(scope: Scope, params: ParametersHolder): item.ItemListMapper =
        item.ItemListMapper(
            scope.get<item.ItemMapper>(),
            scope.get<item.ItemExtraMapper>(),
        )
}
