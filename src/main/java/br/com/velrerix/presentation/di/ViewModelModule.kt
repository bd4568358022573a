package br.com.velrerix.presentation.di

import br.com.velrerix.presentation.kids.screens.detail.KidsDetailViewModel
import br.com.velrerix.presentation.kids.screens.guardians.form.KidsGuardiansFormViewModel
import br.com.velrerix.presentation.kids.screens.guardians.main_screen.KidsGuardiansViewModel
import br.com.velrerix.presentation.kids.screens.home.KidsHomeViewModel
import br.com.velrerix.presentation.kids.screens.new_.KidsNewViewModel
import br.com.velrerix.presentation.kids.screens.notification.KidsNotificationViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import br.com.velrerix.presentation.settings.home.SettingsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

fun viewModelModule(): Module = module {
    viewModelOf(::KidsHomeViewModel)
    viewModelOf(::KidsNotificationViewModel)
    viewModelOf(::KidsDetailViewModel)
    viewModelOf(::KidsNewViewModel)
    viewModelOf(::KidsGuardiansViewModel)
    viewModelOf(::KidsGuardiansFormViewModel)
    viewModel(definition = MigrateAccountDialogViewModelDefinition)
    viewModel(definition = MigrateAccountTokenViewModelDefinition)
    viewModel(definition = MigrateFacebookAccountViewModelDefinition)
    viewModel { SettingsViewModel(get()) }
}
