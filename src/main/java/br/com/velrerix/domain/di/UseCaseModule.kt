package br.com.velrerix.domain.di

import org.koin.core.module.Module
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
}
