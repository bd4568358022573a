/*
 * Builds a CompositeMapper from three wrapped mappers that are all constructed inline, so nothing
 * is resolved from the scope and the parameters are ignored.
 */
package br.com.velrerix.data.di

import a7.CompositeMapper
import i6.BaseMapper
import i6.ItemMapper
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import u5.MapperAdapter
import u5.MapperWrapper
import a7.ValueMapper

internal object CompositeMapperFactoryA7 : Function2<Scope, ParametersHolder, CompositeMapper> {
    /**
     * ListWrapperMapperFactory builds an identical CompositeMapper inline, so any change to these
     * three arguments must be mirrored there.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = CompositeMapper(
        MapperWrapper(ItemMapper(MapperAdapter(BaseMapper<String>()))),
        MapperWrapper(BaseMapper<Unit>()),
        MapperWrapper(ValueMapper())
    )
}
