package br.com.velrerix.data.di

import hb.FeelingTypePresentationToFeelingTypeMapper
import mapper.DonationPaymentOptionsMapper
import org.koin.core.module.Module
import org.koin.dsl.module

fun mapperModule(): Module = module {
    factory { FeelingTypePresentationToFeelingTypeMapper() }
    factory { DonationPaymentOptionsMapper() }
}
