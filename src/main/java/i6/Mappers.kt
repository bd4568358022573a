// Mappers that the Koin factories in br.com.velrerix.data.di build; no job maps through them yet.
package i6

import u5.MapperAdapter

class BaseMapper<T>
/**
 * baseMapper is not stored; the constructor only accepts it.
 */
class ItemMapper(baseMapper: MapperAdapter<BaseMapper<String>>)
