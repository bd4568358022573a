package br.com.velrerix.data.di

import a7.CompositeMapper
import a7.ListWrapperMapper
import a7.ValueMapper
import e6.FormatMapper
import e6.MapperChain
import i6.BaseMapper
import i6.ItemMapper
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import u5.MapperAdapter
import u5.MapperWrapper

/**
 * Builds the whole graph inline, including a CompositeMapper shaped like the one in
 * CompositeMapperFactoryA7, so changes to that shape must be made in both places; nothing is
 * taken from the scope.
 */
internal object ListWrapperMapperFactory : Function2<Scope, ParametersHolder, ListWrapperMapper> {
    /**
     * Each call builds a new graph. The outer BaseMapper<Unit> and the one inside CompositeMapper
     * are distinct objects. A different CompositeMapper binding would not reach here, since this
     * never calls the scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        ListWrapperMapper(
            MapperAdapter(BaseMapper<Unit>()),
            MapperChain(
                FormatMapper(),
                MapperAdapter(
                    CompositeMapper(
                        MapperWrapper(ItemMapper(MapperAdapter(BaseMapper<String>()))),
                        MapperWrapper(BaseMapper<Unit>()),
                        MapperWrapper(ValueMapper())
                    )
                )
            )
        )
}
