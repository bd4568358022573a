/*
 * Registers the domain use cases in a Koin module; each definition lambda runs only when its type
 * is requested, and every get() inside it is resolved then from the whole container, so a missing
 * dependency fails at injection, not at startup. Most entries are factories, giving a new instance
 * per injection; UserManager and the two notification schedulers are singles shared by all
 * injectors. Several definitions are objects of the function type Scope.(ParametersHolder) -> T,
 * either passed directly or called with this and it, which behaves the same. Menu processors and
 * home menus are told apart only by qualifiers.
 */
package br.com.velrerix.domain.di

import br.com.velrerix.domain.usecase.news.GetNewsCategoriesUseCase
import br.com.velrerix.domain.usecase.news.GetNewsShareContentUseCase
import br.com.velrerix.domain.usecase.news.GetNewsUseCase
import br.com.velrerix.domain.usecase.kids.CheckInWithPrinterUseCase
import br.com.velrerix.domain.usecase.kids.GetKidsUseCase
import br.com.velrerix.domain.usecase.kids.KidsCheckInUseCase
import br.com.velrerix.domain.usecase.kids.KidsGuardiansUseCase
import br.com.velrerix.domain.usecase.kids.KidsNotificationUseCase
import br.com.velrerix.domain.usecase.kids.KidsReservationUseCase
import br.com.velrerix.domain.usecase.kids.SaveKidUseCase
import br.com.velrerix.domain.usecase.subgroup.GetSubgroupByCodeUseCase
import br.com.velrerix.domain.usecase.user.GetLoggedUserUseCase
import br.com.velrerix.domain.usecase.user.GetUserByTokenUseCase
import br.com.velrerix.domain.usecase.user.MigrateAccountUseCase
import br.com.velrerix.domain.usecase.user.MigrateAccountV2UseCase
import br.com.velrerix.domain.usecase.user.UnlinkUserUseCase
import br.com.velrerix.domain.usecase.user.UpdateUserUseCase
import br.com.velrerix.domain.usecase.event.CancelEventTransactionUseCase
import br.com.velrerix.domain.usecase.event.GetEventBuyerInfoUseCase
import br.com.velrerix.domain.usecase.event.GetEventDetailUseCase
import br.com.velrerix.domain.usecase.event.GetEventShareContentUseCase
import br.com.velrerix.domain.usecase.event.GetEventTransactionsUseCase
import br.com.velrerix.domain.usecase.event.GetEventsOfMonthUseCase
import br.com.velrerix.domain.usecase.event.PurchaseEventTicketsUseCase
import org.koin.core.module.Module
import p9.ReminderPreferences
import p9.SendFeelingUseCase
import org.koin.core.module.dsl.factoryOf
import br.com.velrerix.domain.usecase.home.menu.GetHomeMenuUseCase
import br.com.velrerix.domain.usecase.home.menu.MenuItemProcessor
import br.com.velrerix.domain.usecase.nomenclature.GetNomenclatureValueUseCase
import feelingusecase.GetFeelingUseCase
import shareusecase.ShareUseCase
import org.koin.core.qualifier.named
import org.koin.dsl.module
import usecase.GetSettingsMenuUseCase
import usecase.GetUserSoundcloudAccessToken
import s9.GetJourneyTrailUseCase
import user.UserManager
import br.com.velrerix.domain.usecase.cell.GetMaterialCellUseCase
import br.com.velrerix.domain.usecase.cell.RegisterCellMemberUseCase
import br.com.velrerix.domain.usecase.cell.SearchCellMembersUseCase

fun useCaseModule(): Module = module {
    // The container keeps one UserManager, so every injector shares the same instance.
    single { UserManager(get()) }
    factory { GetJourneyTrailUseCase(get()) }
    // Passing the definition object directly is equivalent to wrapping it as { X.invoke(this, it)
    // }; the registered type is the object's return type.
    factory(definition = GetJourneyTrailDetailUseCaseDefinition)
    factory(definition = AbandonJourneyTrailUseCaseDefinition)
    factory(definition = CompleteStepJourneyTrailUseCaseDefinition)
    factory(definition = GetAvailableJourneyTrailUseCaseDefinition)
    factory(definition = StartJourneyTrailPlanUseCaseDefinition)
    factory { ManageFeelingConfigurationUseCaseFactory.invoke(this, it) }
    factory { FeatureStatusUseCaseFactory.invoke(this, it) }
    // Resolves the unqualified FeatureRepository, which another module has to register or this
    // injection throws.
    factory { SaveFeelingHistoryUseCaseFactory.invoke(this, it) }
    factory { ReminderPreferences(get()) }
    factory { SendFeelingUseCase(get()) }
    // One instance each: their configuration collection starts FeelingCheckWorker, which injects them.
    single { DailyNotificationSchedulerDefinition.invoke(this, it) }
    single { BlackListNotificationSchedulerDefinition.invoke(this, it) }
    // Unlike the schedulers above, these are factories, so each injection builds a new one.
    factory { FeelingNotificationManagerDefinition.invoke(this, it) }
    factory { FeelingNotificationStateDefinition.invoke(this, it) }
    factory { FeelingNotificationBuilderDefinition.invoke(this, it) }
    factory { FeelingReminderNotifierDefinition.invoke(this, it) }
    factory { FeelingBlackListNotifierDefinition.invoke(this, it) }
    factory { ReminderRepositoryUseCaseDefinition.invoke(this, it) }
    factory { ReminderSettingsUseCaseDefinition.invoke(this, it) }
    factory { ReminderClockUseCaseDefinition.invoke(this, it) }
    // factoryOf calls the constructor reference and resolves every parameter with get(), so each
    // parameter type needs an unqualified definition.
    factoryOf(::GetKidsUseCase)
    factory { KidsDetailUseCaseFactory.invoke(this, it) }
    factoryOf(::SaveKidUseCase)
    factoryOf(::KidsNotificationUseCase)
    factoryOf(::KidsGuardiansUseCase)
    // The explicit type argument binds this definition to GetLoggedUserUseCase, whatever the
    // factory's declared return type is.
    factory<GetLoggedUserUseCase> { GetLoggedUserUseCaseFactory.invoke(this, it) }
    factory<GetSubgroupByCodeUseCase> { GetSubgroupByCodeUseCaseFactory.invoke(this, it) }
    factory<MigrateAccountV2UseCase> { MigrateAccountV2UseCaseFactory.invoke(this, it) }
    factory<MigrateAccountUseCase> { MigrateAccountUseCaseFactory.invoke(this, it) }
    factory(definition = UploadUserPhotoUseCaseFactory)
    factory(definition = GetMemberProfileUseCaseFactory)
    factory { UpdateUserUseCase(get()) }
    factory { UnlinkUserUseCase(get()) }
    factory { GetUserByTokenUseCase(get()) }
    // Built with no arguments, so it needs nothing from the container.
    factory { GetNomenclatureValueUseCase() }
    // Both MenuItemProcessor definitions carry qualifiers, so an unqualified
    // get<MenuItemProcessor>() finds neither; injectors must pass profileMenuQualifier() or
    // moreMenuQualifier().
    factory<MenuItemProcessor>(profileMenuQualifier(), MenuItemNomenclatureProcessorFactory)
    factory<MenuItemProcessor>(moreMenuQualifier(), MenuItemRemoveUnconfiguredProcessorFactory)
    // Told apart by the raw names "home_menu" and "drawer_menu", so injectors must ask with
    // exactly these strings.
    factory<GetHomeMenuUseCase>(named("home_menu"), GetMenuHomeUseCaseFactory)
    factory<GetHomeMenuUseCase>(named("drawer_menu"), GetMenuDrawerUseCaseFactory)
    // Unqualified, unlike the GetHomeMenuUseCase pair; the bound type comes from the factory's
    // return type.
    factory(definition = GetMenuMoreUseCaseFactory)
    factory(definition = GetMenuProfileUseCaseFactory)
    factory { GetSettingsMenuUseCase(get()) }
    factory { GetHomeUseCaseFactory.invoke(this, it) }
    factory { GetAppNewsUseCaseFactory.invoke(this, it) }
    factory { GetPanelNewsUseCaseFactory.invoke(this, it) }
    factory { ShareUseCase(get()) }
    factory { GetFeelingUseCase(get()) }
    factory { GetEventsOfMonthUseCase(get()) }
    factory { GetEventDetailUseCase(get()) }
    factory { GetEventShareContentUseCase(get()) }
    factory { PurchaseEventTicketsUseCase(get()) }
    factory { GetEventTransactionsUseCase(get()) }
    factory { CancelEventTransactionUseCase(get()) }
    factory { GetEventBuyerInfoUseCase(get()) }
    factory { KidsCheckoutUseCaseFactory.invoke(this, it) }
    factoryOf(::KidsCheckInUseCase)
    factoryOf(::CheckInWithPrinterUseCase)
    factoryOf(::KidsReservationUseCase)
    factory { GetNewsCategoriesUseCase(get()) }
    factory { GetNewsUseCase(get()) }
    factory { GetNewsShareContentUseCase(get()) }
    // Fully qualified names take the place of imports; the registration works the same.
    factory { br.com.velrerix.domain.usecase.download.GetDownloadFolderContentUseCase(get()) }
    factory { br.com.velrerix.domain.usecase.download.GetDownloadsUseCase(get()) }
    factory { br.com.velrerix.domain.usecase.download.GetDownloadCategoriesUseCase(get()) }
    factory { br.com.velrerix.domain.usecase.download.GetDownloadUseCase(get()) }
    factory { br.com.velrerix.domain.usecase.download.RequestDownloadUseCase(get()) }
    factory { GetMaterialCellUseCase(get()) }
    factory { RegisterCellMemberUseCase(get()) }
    factory { SearchCellMembersUseCase(get()) }
    factory(definition = RequestPrayerUseCaseDefinition)
    factory { ContentListUseCaseFactory.invoke(this, it) }
    factory { ContentLastUseCaseFactory.invoke(this, it) }
    factory { ContentDetailUseCaseFactory.invoke(this, it) }
    factory { PreachLastUseCaseFactory.invoke(this, it) }
    factory { PreachDetailUseCaseFactory.invoke(this, it) }
    factory { PreachListUseCaseFactory.invoke(this, it) }
    factory { PreachSearchUseCaseFactory.invoke(this, it) }
    factory { GetUserSoundcloudAccessToken(get()) }
}
