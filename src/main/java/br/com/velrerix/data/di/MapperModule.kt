package br.com.velrerix.data.di

import hb.FeelingTypePresentationToFeelingTypeMapper
import mapper.DonationPaymentOptionsMapper
import org.koin.core.module.Module
import org.koin.dsl.module

fun mapperModule(): Module = module {
    factory { FeelingTypePresentationToFeelingTypeMapper() }
    factory { BaseMapperFactory.invoke(this, it) }
    factory { BaseMapperFactoryA7.invoke(this, it) }
    factory { BasicExtraMapperFactory.invoke(this, it) }
    factory { BasicMapperFactory.invoke(this, it) }
    factory { ChildMapperFactory.invoke(this, it) }
    factory { CommonMapperFactory.invoke(this, it) }
    factory { CompositeMapperFactory.invoke(this, it) }
    factory { DataMapperFactory3.invoke(this, it) }
    factory { DataMapperFactory4.invoke(this, it) }
    factory { DataMapperFactory29.invoke(this, it) }
    factory { DataMapperFactory30.invoke(this, it) }
    factory { DataMapperFactory31.invoke(this, it) }
    factory { DataMapperFactory32.invoke(this, it) }
    factory { DataMapperFactory33.invoke(this, it) }
    factory { DataMapperFactory34.invoke(this, it) }
    factory { DataMapperFactory35.invoke(this, it) }
    factory { DataMapperFactory36.invoke(this, it) }
    factory { DataMapperFactory37.invoke(this, it) }
    factory { DataMapperFactory38.invoke(this, it) }
    factory { DataMapperFactory39.invoke(this, it) }
    factory { DataMapperFactory40.invoke(this, it) }
    factory { DataMapperFactory41.invoke(this, it) }
    factory { DataMapperFactory42.invoke(this, it) }
    factory { DataMapperFactory43.invoke(this, it) }
    factory { DataMapperFactory44.invoke(this, it) }
    factory { DataMapperFactory45.invoke(this, it) }
    factory { DataMapperFactory46.invoke(this, it) }
    factory { DataMapperFactory47.invoke(this, it) }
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
    factory { DonationPaymentOptionsMapper() }
}
