// Mappers that the Koin factories in br.com.velrerix.data.di build; no job maps through them yet.
package p6

import android.content.Context
import u5.MapperAdapter
import u5.MapperDelegate
import u5.MapperWrapper

/**
 * Each class down to SourceMapper is empty, with no members and no constructor parameters.
 */
class CacheMapper
class CategoryMapper
class ContextMapper
class DataMapper
class DateMapper
class ErrorMapper
class StatusMapper
class TextMapper
class UserMapper
class VideoMapper
class WebMapper
class YearMapper
class SourceMapper
/**
 * From here on, the classes take other mappers, wrapped or plain, as constructor parameters that
 * are not stored, so those must be built first; ListMapper needs EntityMapper, which needs
 * ModelMapper, which needs SourceMapper.
 */
class ModelMapper(sourceMapper: MapperDelegate<SourceMapper>)
class DetailMapper(modelMapper: MapperDelegate<ModelMapper>)
class EntityMapper(modelMapper: MapperDelegate<ModelMapper>)
class ListMapper(entityMapper: MapperDelegate<EntityMapper>)
class PairMapper(categoryMapper: MapperDelegate<CategoryMapper>, modelMapper: MapperDelegate<ModelMapper>)
class MapperPair(categoryMapper: MapperDelegate<CategoryMapper>, modelMapper: MapperDelegate<ModelMapper>)
class ProviderMapper(contextMapper: MapperWrapper<ContextMapper>, context: Context)
class ResponseMapper(userMapper: UserMapper, categoryMapper: MapperAdapter<CategoryMapper>)
