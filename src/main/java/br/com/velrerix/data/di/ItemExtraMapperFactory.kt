/*
 * Koin definition for ItemExtraMapper, built with no dependencies and consumed by
 * ItemListMapperFactory through the scope.
 */
package br.com.velrerix.data.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ItemExtraMapperFactory : Function2<Scope, ParametersHolder, item.ItemExtraMapper> {
    override fun invoke(scope: Scope, params: ParametersHolder): item.ItemExtraMapper =
        item.ItemExtraMapper()
}
