package br.com.velrerix.domain.di

import br.com.velrerix.domain.usecase.kids.GetKidsUseCase
import br.com.velrerix.domain.usecase.kids.KidsGuardiansUseCase
import br.com.velrerix.domain.usecase.kids.KidsNotificationUseCase
import br.com.velrerix.domain.usecase.kids.SaveKidUseCase
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module
import s9.GetJourneyTrailUseCase
import user.UserManager

fun useCaseModule(): Module = module {
    single { UserManager(get()) }
    factory { GetJourneyTrailUseCase(get()) }
    factory(definition = PrayerUpdateUseCaseDefinition)
    factory(definition = PrayerListUseCaseDefinition)
    factory(definition = PrayerCountUseCaseDefinition)
    factory(definition = PrayerDetailUseCaseDefinition)
    factory(definition = PrayerSyncUseCaseDefinition)
    factoryOf(::GetKidsUseCase)
    factory { UseCaseModuleLambda134.invoke(this, it) }
    factoryOf(::SaveKidUseCase)
    factoryOf(::KidsNotificationUseCase)
    factoryOf(::KidsGuardiansUseCase)
}
