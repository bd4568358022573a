// Mappers that the Koin factories in br.com.velrerix.data.di build; no job maps through them yet.
package section

import part.PartExtraMapper
import part.PartMapper

class SectionMapper
class SectionExtraMapper
class SectionEntryMapper
/**
 * Dependencies are constructor parameters only and are not kept. None of these classes has
 * members.
 */
class SectionEntryListMapper(sectionEntryMapper: SectionEntryMapper)
class SectionPartMapper(partMapper: PartMapper, sectionMapper: SectionMapper)
class SectionPartExtraMapper(partExtraMapper: PartExtraMapper, sectionExtraMapper: SectionExtraMapper)
