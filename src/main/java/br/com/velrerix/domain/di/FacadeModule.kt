package br.com.velrerix.domain.di

import facade.CreditCardFacade
import facade.DonationFacade
import org.koin.core.module.Module
import org.koin.dsl.module

fun facadeModule(): Module = module {
    factory { DonationFacade(get()) }
    factory { CreditCardFacade(get()) }
}
