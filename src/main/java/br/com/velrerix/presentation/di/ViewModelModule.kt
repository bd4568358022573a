package br.com.velrerix.presentation.di

import br.com.velrerix.presentation.journey.screens.available_journey.AvailableJourneyViewModel
import br.com.velrerix.presentation.journey.screens.available_journey_detail.AvailableJourneyDetailViewModel
import br.com.velrerix.presentation.journey.screens.my_journey.MyJourneyViewModel
import br.com.velrerix.presentation.journey.screens.my_journey_detail.MyJourneyDetailViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

fun viewModelModule(): Module = module {
    viewModel { MyJourneyViewModel(get()) }
    viewModel { params -> MyJourneyDetailViewModel(params.get(), get(), get(), get()) }
    viewModel { AvailableJourneyViewModel(get()) }
    viewModel { params -> AvailableJourneyDetailViewModel(params.getOrNull(), get()) }
}
