package br.com.velrerix.presentation.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

fun viewModelModule(): Module = module {
    viewModel(definition = MigrateAccountDialogViewModelDefinition)
    viewModel(definition = MigrateAccountTokenViewModelDefinition)
    viewModel(definition = MigrateFacebookAccountViewModelDefinition)
}
