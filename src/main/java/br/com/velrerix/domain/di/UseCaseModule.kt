package br.com.velrerix.domain.di

import br.com.velrerix.domain.usecase.event.CancelEventTransactionUseCase
import br.com.velrerix.domain.usecase.event.GetEventBuyerInfoUseCase
import br.com.velrerix.domain.usecase.event.GetEventDetailUseCase
import br.com.velrerix.domain.usecase.event.GetEventShareContentUseCase
import br.com.velrerix.domain.usecase.event.GetEventTransactionsUseCase
import br.com.velrerix.domain.usecase.event.GetEventsOfMonthUseCase
import br.com.velrerix.domain.usecase.event.PurchaseEventTicketsUseCase
import org.koin.core.module.Module
import org.koin.dsl.module
import user.UserManager

fun useCaseModule(): Module = module {
    single { UserManager(get()) }
    factory { GetEventsOfMonthUseCase(get()) }
    factory { GetEventDetailUseCase(get()) }
    factory { GetEventShareContentUseCase(get()) }
    factory { PurchaseEventTicketsUseCase(get()) }
    factory { GetEventTransactionsUseCase(get()) }
    factory { CancelEventTransactionUseCase(get()) }
    factory { GetEventBuyerInfoUseCase(get()) }
}
