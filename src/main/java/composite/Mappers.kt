// Mappers that the Koin factories in br.com.velrerix.data.di build; no job maps through them yet.
package composite

import mapper.MapperAdapter
import mapper.MapperDelegate

class ChildMapper
class ExtraMapper
class MapperKey
/**
 * The child mapper is a plain parameter, not a property, so nothing keeps it.
 */
class ParentMapper(childMapper: MapperAdapter<ChildMapper>)
class ResponseMapper
class YearMapper
class ListMapper
class DetailMapper
class ModelMapper
/**
 * All five mappers are plain parameters, so none is kept after construction.
 */
class CompositeMapper(
    responseMapper: MapperAdapter<ResponseMapper>,
    yearMapper: MapperDelegate<YearMapper>,
    listMapper: MapperAdapter<ListMapper>,
    detailMapper: MapperDelegate<DetailMapper>,
    modelMapper: MapperAdapter<ModelMapper>,
)
