// Mappers that the Koin factories in br.com.velrerix.data.di build; no job maps through them yet.
package e6

import a7.CompositeMapper
import u5.MapperAdapter

class FormatMapper
/**
 * Both are plain parameters, so neither is kept after construction.
 */
class MapperChain(formatMapper: FormatMapper, compositeMapper: MapperAdapter<CompositeMapper>)
