// Mappers that the Koin factories in br.com.velrerix.data.di build; no job maps through them yet.
package part

/**
 * These classes have no members, so Koin can build them with no dependencies.
 */
class PartMapper
class PartExtraMapper
