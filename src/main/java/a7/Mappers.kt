// Mappers that the Koin factories in br.com.velrerix.data.di build; no job maps through them yet.
package a7

import e6.MapperChain
import u5.MapperAdapter
import u5.MapperWrapper

class BaseMapper
class SimpleMapper
class ValueMapper
/**
 * The parameters have no val, so they are not kept as properties and an instance holds none of
 * them.
 */
class CompositeMapper(
    itemMapper: MapperWrapper<i6.ItemMapper>,
    baseMapper: MapperWrapper<i6.BaseMapper<Unit>>,
    valueMapper: MapperWrapper<ValueMapper>,
)
class ListWrapperMapper(baseMapper: MapperAdapter<i6.BaseMapper<Unit>>, chain: MapperChain)
