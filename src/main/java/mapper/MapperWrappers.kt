// Mappers that the Koin factories in br.com.velrerix.data.di build; no job maps through them yet.
package mapper

/**
 * Neither wrapper stores mapper; the constructors only accept it.
 */
class MapperAdapter<T>(mapper: T)
class MapperDelegate<T>(mapper: T)
