package br.com.velrerix.domain.di

import br.com.velrerix.domain.usecase.kids.GetKidsUseCase
import br.com.velrerix.domain.usecase.kids.KidsGuardiansUseCase
import br.com.velrerix.domain.usecase.kids.KidsNotificationUseCase
import br.com.velrerix.domain.usecase.kids.SaveKidUseCase
import org.koin.core.module.Module
import p9.ReminderPreferences
import p9.SendFeelingUseCase
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module
import user.UserManager

fun useCaseModule(): Module = module {
    single { UserManager(get()) }
    factory { UseCaseModuleLambda135.invoke(this, it) }
    factory { UseCaseModuleLambda136.invoke(this, it) }
    factory { UseCaseModuleLambda137.invoke(this, it) }
    factory { ReminderPreferences(get()) }
    factory { SendFeelingUseCase(get()) }
    // One instance each: their configuration collection starts FeelingCheckWorker, which injects them.
    single { DailyNotificationSchedulerDefinition.invoke(this, it) }
    single { BlackListNotificationSchedulerDefinition.invoke(this, it) }
    factory { FeelingNotificationManagerDefinition.invoke(this, it) }
    factory { FeelingNotificationStateDefinition.invoke(this, it) }
    factory { FeelingNotificationBuilderDefinition.invoke(this, it) }
    factory { FeelingReminderNotifierDefinition.invoke(this, it) }
    factory { FeelingBlackListNotifierDefinition.invoke(this, it) }
    factory { ReminderRepositoryUseCaseDefinition.invoke(this, it) }
    factory { ReminderSettingsUseCaseDefinition.invoke(this, it) }
    factoryOf(::GetKidsUseCase)
    factory { UseCaseModuleLambda134.invoke(this, it) }
    factoryOf(::SaveKidUseCase)
    factoryOf(::KidsNotificationUseCase)
    factoryOf(::KidsGuardiansUseCase)
}
