/*
 * Registers every mapper as a Koin factory, so Koin runs the definition anew on each get() or
 * inject() and keeps no instance itself. Two mappers are constructed directly with no arguments;
 * every other line hands construction to a factory object.
 */
package br.com.velrerix.data.di

import hb.FeelingTypePresentationToFeelingTypeMapper
import mapper.DonationPaymentOptionsMapper
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Calling mapperModule() builds a new Module each time, with the same definitions.
 */
fun mapperModule(): Module = module {
    // Constructed with no arguments, so resolving it needs nothing else from the graph.
    factory { FeelingTypePresentationToFeelingTypeMapper() }
    // Each of these lines passes the Koin scope (this) and the ParametersHolder given at
    // resolution (it) to the object's invoke, so the object can get() its own dependencies and
    // read call-time parameters. Their order does not matter, because a factory lambda only runs
    // when something asks for its type.
    factory { BaseMapperFactory.invoke(this, it) }
    factory { BaseMapperFactoryA7.invoke(this, it) }
    factory { BasicExtraMapperFactory.invoke(this, it) }
    factory { BasicMapperFactory.invoke(this, it) }
    factory { ChildMapperFactory.invoke(this, it) }
    factory { CommonMapperFactory.invoke(this, it) }
    factory { CompositeMapperFactory.invoke(this, it) }
    factory { CompositeMapperFactoryA7.invoke(this, it) }
    factory { ListWrapperMapperFactory.invoke(this, it) }
    factory { DataMapperFactory.invoke(this, it) }
    factory { ModelMapperFactory.invoke(this, it) }
    factory { DateMapperFactory.invoke(this, it) }
    factory { ResponseMapperFactory.invoke(this, it) }
    factory { TextMapperFactory.invoke(this, it) }
    factory { UserMapperFactory.invoke(this, it) }
    factory { YearMapperFactory.invoke(this, it) }
    factory { ProviderMapperFactory.invoke(this, it) }
    factory { ContextMapperFactory.invoke(this, it) }
    factory { WebMapperFactory.invoke(this, it) }
    factory { VideoMapperFactory.invoke(this, it) }
    factory { ListMapperFactory.invoke(this, it) }
    factory { DetailMapperFactory.invoke(this, it) }
    factory { EntityMapperFactory.invoke(this, it) }
    factory { CategoryMapperFactory.invoke(this, it) }
    factory { StatusMapperFactory.invoke(this, it) }
    factory { PairMapperFactory.invoke(this, it) }
    factory { CacheMapperFactory.invoke(this, it) }
    factory { ErrorMapperFactory.invoke(this, it) }
    factory { ExtraMapperFactory.invoke(this, it) }
    factory { ExtraMapperFactoryF7.invoke(this, it) }
    factory { ItemExtraMapperFactory.invoke(this, it) }
    factory { ItemListMapperFactory.invoke(this, it) }
    factory { ItemMapperFactory.invoke(this, it) }
    factory { MapperKeyFactory.invoke(this, it) }
    factory { MapperPairFactory.invoke(this, it) }
    factory { ParentMapperFactory.invoke(this, it) }
    factory { PartExtraMapperFactory.invoke(this, it) }
    factory { PartMapperFactory.invoke(this, it) }
    factory { SecondaryMapperFactory.invoke(this, it) }
    factory { SectionEntryListMapperFactory.invoke(this, it) }
    factory { SectionEntryMapperFactory.invoke(this, it) }
    factory { SectionExtraMapperFactory.invoke(this, it) }
    factory { SectionMapperFactory.invoke(this, it) }
    factory { SectionPartExtraMapperFactory.invoke(this, it) }
    factory { SectionPartMapperFactory.invoke(this, it) }
    factory { SimpleMapperFactory.invoke(this, it) }
    factory { TertiaryMapperFactory.invoke(this, it) }
    factory { ValueMapperFactory.invoke(this, it) }
    // Also argument-free, like the feeling-type mapper at the top.
    factory { DonationPaymentOptionsMapper() }
}
