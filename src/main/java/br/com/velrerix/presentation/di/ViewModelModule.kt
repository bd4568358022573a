package br.com.velrerix.presentation.di

import br.com.velrerix.presentation.feeling.pages.testimony.FeelingTestimonyViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

fun viewModelModule(): Module = module {
    viewModel { FeelingHistoryViewModelDefinition.invoke(this, it) }
    viewModel { params -> FeelingTestimonyViewModel(params.get(), params.getOrNull(), get(), get()) }
}
