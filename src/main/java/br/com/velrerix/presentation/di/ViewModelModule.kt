package br.com.velrerix.presentation.di

import br.com.velrerix.presentation.settings.home.SettingsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

fun viewModelModule(): Module = module {
    viewModel { SettingsViewModel(get()) }
}
