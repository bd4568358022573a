package br.com.velrerix.presentation.di

import br.com.velrerix.presentation.kids.screens.check_in.KidsCheckInViewModel
import br.com.velrerix.presentation.kids.screens.create_reservation.CreateKidsReservationViewModel
import br.com.velrerix.presentation.kids.screens.detail.KidsDetailViewModel
import br.com.velrerix.presentation.kids.screens.guardians.form.KidsGuardiansFormViewModel
import br.com.velrerix.presentation.kids.screens.guardians.main_screen.KidsGuardiansViewModel
import br.com.velrerix.presentation.kids.screens.home.KidsHomeViewModel
import br.com.velrerix.presentation.kids.screens.new_.KidsNewViewModel
import br.com.velrerix.presentation.kids.screens.notification.KidsNotificationViewModel
import br.com.velrerix.presentation.kids.screens.qr_code.QrCodeViewModel
import br.com.velrerix.presentation.kids.screens.reservation.KidsReservationViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module
import org.koin.dsl.module

fun viewModelModule(): Module = module {
    viewModelOf(::KidsHomeViewModel)
    viewModelOf(::KidsNotificationViewModel)
    viewModelOf(::KidsDetailViewModel)
    viewModelOf(::KidsNewViewModel)
    viewModelOf(::KidsGuardiansViewModel)
    viewModelOf(::KidsGuardiansFormViewModel)
    viewModelOf(::KidsCheckInViewModel)
    viewModel { CheckInWithPrinterViewModelDefinition(this, it) }
    viewModelOf(::QrCodeViewModel)
    viewModel { KidsCheckoutViewModelDefinition(this, it) }
    viewModelOf(::KidsReservationViewModel)
    viewModelOf(::CreateKidsReservationViewModel)
}
