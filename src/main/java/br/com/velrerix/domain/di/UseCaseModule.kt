package br.com.velrerix.domain.di

import br.com.velrerix.domain.usecase.kids.CheckInWithPrinterUseCase
import br.com.velrerix.domain.usecase.kids.GetKidsUseCase
import br.com.velrerix.domain.usecase.kids.KidsCheckInUseCase
import br.com.velrerix.domain.usecase.kids.KidsGuardiansUseCase
import br.com.velrerix.domain.usecase.kids.KidsNotificationUseCase
import br.com.velrerix.domain.usecase.kids.KidsReservationUseCase
import br.com.velrerix.domain.usecase.kids.SaveKidUseCase
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module
import user.UserManager

fun useCaseModule(): Module = module {
    single { UserManager(get()) }
    factoryOf(::GetKidsUseCase)
    factory { UseCaseModuleLambda134.invoke(this, it) }
    factoryOf(::SaveKidUseCase)
    factoryOf(::KidsNotificationUseCase)
    factoryOf(::KidsGuardiansUseCase)
    factory { UseCaseModuleLambda133.invoke(this, it) }
    factoryOf(::KidsCheckInUseCase)
    factoryOf(::CheckInWithPrinterUseCase)
    factoryOf(::KidsReservationUseCase)
}
