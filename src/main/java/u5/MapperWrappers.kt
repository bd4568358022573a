// Mappers that the Koin factories in br.com.velrerix.data.di build; no job maps through them yet.
package u5

class MapperAdapter<T>(mapper: T)
class MapperDelegate<T>(mapper: T)
class MapperWrapper<T>(mapper: T)
