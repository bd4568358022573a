package br.com.velrerix.presentation.di

import br.com.velrerix.presentation.feeling.pages.testimony.FeelingTestimonyViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import br.com.velrerix.presentation.kids.screens.detail.KidsDetailViewModel
import br.com.velrerix.presentation.kids.screens.guardians.form.KidsGuardiansFormViewModel
import br.com.velrerix.presentation.kids.screens.guardians.main_screen.KidsGuardiansViewModel
import br.com.velrerix.presentation.kids.screens.home.KidsHomeViewModel
import br.com.velrerix.presentation.kids.screens.new_.KidsNewViewModel
import br.com.velrerix.presentation.kids.screens.notification.KidsNotificationViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module
import org.koin.dsl.module

fun viewModelModule(): Module = module {
    viewModel { FeelingHistoryViewModelDefinition.invoke(this, it) }
    viewModel { params -> FeelingTestimonyViewModel(params.get(), params.getOrNull(), get(), get()) }
    viewModelOf(::KidsHomeViewModel)
    viewModelOf(::KidsNotificationViewModel)
    viewModelOf(::KidsDetailViewModel)
    viewModelOf(::KidsNewViewModel)
    viewModelOf(::KidsGuardiansViewModel)
    viewModelOf(::KidsGuardiansFormViewModel)
}
