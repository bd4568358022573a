// Mappers that the Koin factories in br.com.velrerix.data.di build; no job maps through them yet.
package item

import mapper.MapperAdapter

class BaseMapper
class ItemExtraMapper
/**
 * None of these constructors store their arguments as properties.
 */
class ItemMapper(baseMapper: MapperAdapter<BaseMapper>)
class ItemListMapper(itemMapper: ItemMapper, itemExtraMapper: ItemExtraMapper)
