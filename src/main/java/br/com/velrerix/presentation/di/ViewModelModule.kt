package br.com.velrerix.presentation.di

import br.com.velrerix.presentation.event.fragments.event_calendar.EventCalendarViewModel
import br.com.velrerix.presentation.event.fragments.event_highlighted.EventHighlightedViewModel
import br.com.velrerix.presentation.event.fragments.event_list.EventListViewModel
import br.com.velrerix.presentation.event.pages.detail.EventDetailViewModel
import br.com.velrerix.presentation.event.pages.ticket_purchase.EventTicketPurchaseViewModel
import br.com.velrerix.presentation.event.pages.transaction_list.EventTransactionListViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

fun viewModelModule(): Module = module {
    viewModel { EventCalendarViewModel(get()) }
    viewModel { params -> EventListViewModel(params.get()) }
    viewModel { EventHighlightedViewModel() }
    viewModel { params -> EventDetailViewModel(params.get(), get(), get()) }
    viewModel { params -> EventTicketPurchaseViewModel(params.get(), get(), get()) }
    viewModel { EventTransactionListViewModel(get(), get(), get()) }
}
