/*
 * Declares the data layer's Koin graph: one remote data source and the repositories, most bound
 * under an interface type so that consumers ask for the interface and get the implementation.
 * Every definition is a factory, re-run on each resolution, except the kids cache, which is a
 * single instance shared by all kids repositories. Constructor arguments come from get(), resolved
 * by parameter type at creation time from definitions in this or other loaded modules.
 */
package br.com.velrerix.data.di

import br.com.velrerix.data.repository.LiveRepository
import br.com.velrerix.data.repository.PrayerRequestRepositoryImpl
import i9.PrayerRequestRepository
import br.com.velrerix.data.repository.NewsRepository
import br.com.velrerix.data.repository.DonationRepository
import br.com.velrerix.data.repository.CellRepository
import br.com.velrerix.data.repository.SubgroupRepositoryImpl
import br.com.velrerix.data.data_sources.journey.JourneyRemoteDataSource
import br.com.velrerix.data.repository.JourneyRepositoryImpl
import br.com.velrerix.data.repository.EventRepository
import br.com.velrerix.data.repository.UserManagerRepository
import domain.JourneyRepository
import br.com.velrerix.data.repository.FeatureRepositoryImpl
import br.com.velrerix.data.repository.FeelingRepositoryImpl
import i9.FeatureRepository
import i9.FeelingRepository
import br.com.velrerix.data.repository.kids.KidsCacheRepositoryImpl
import br.com.velrerix.data.repository.kids.KidsRepositoryImpl
import i9.KidsCacheRepository
import i9.KidsRepository
import br.com.velrerix.data.repository.UserRepositoryImpl
import br.com.velrerix.data.repository.HomeRepositoryImpl
import br.com.velrerix.data.repository.PreachRepositoryImpl
import i9.ContentRepository
import i9.NomenclatureRepository
import br.com.velrerix.data.repository.MenuRepositoryImpl
import br.com.velrerix.data.repository.SettingsRepositoryImpl
import i9.HomeRepository
import i9.MenuRepository
import i9.MemberRepository
import br.com.velrerix.data.repository.MemberRepositoryImpl
import i9.SettingsRepository
import i9.LaunchedFeatureRepository
import br.com.velrerix.data.repository.LaunchedFeatureRepositoryImpl
import br.com.velrerix.data.repository.InstitutionalPageRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import repository.SubgroupRepository
import repository.UserRepository

fun repositoryModule(): Module = module {
    factory { UserManagerRepository(get()) }
    factory { JourneyRemoteDataSource(get()) }
    factory<JourneyRepository> { JourneyRepositoryImpl(get()) }
    factory<FeatureRepository> { FeatureRepositoryImpl(get()) }
    factory<FeelingRepository> { FeelingRepositoryImpl(get()) }
    // single: created once on first use and then kept, so whatever it holds outlives each
    // KidsRepository built below.
    single<KidsCacheRepository> { KidsCacheRepositoryImpl() }
    factory<KidsRepository> { KidsRepositoryImpl(get(), get(), get()) }
    factory<UserRepository> { UserRepositoryImpl(get()) }
    factory<SubgroupRepository> { SubgroupRepositoryImpl(get()) }
    factory<HomeRepository> { HomeRepositoryImpl(get(), get()) }
    factory<LaunchedFeatureRepository> { LaunchedFeatureRepositoryImpl(get()) }
    factory { InstitutionalPageRepository(get()) }
    // androidContext() returns the Context given to Koin at start and throws if none was given.
    factory<MenuRepository> { MenuRepositoryImpl(get(), androidContext()) }
    factory<SettingsRepository> { SettingsRepositoryImpl(androidContext()) }
    factory { EventRepository(get()) }
    factory<MemberRepository> { MemberRepositoryImpl(get()) }
    factory { NewsRepository(get()) }
    factory { DonationRepository(get()) }
    // Fully qualified because DownloadRepository is not imported.
    factory { br.com.velrerix.data.repository.DownloadRepository(get()) }
    factory { CellRepository(get()) }
    factory { LiveRepository(get()) }
    factory<PrayerRequestRepository> { PrayerRequestRepositoryImpl(get()) }
    // Registered under its own class only; the two definitions below reuse it.
    factory { PreachRepositoryImpl(get()) }
    // Both resolve a fresh PreachRepositoryImpl through the factory above, so a ContentRepository
    // and a NomenclatureRepository never share an instance.
    factory<ContentRepository> { get<PreachRepositoryImpl>() }
    factory<NomenclatureRepository> { get<PreachRepositoryImpl>() }
}
