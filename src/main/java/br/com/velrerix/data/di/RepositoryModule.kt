package br.com.velrerix.data.di

import br.com.velrerix.data.data_sources.journey.JourneyRemoteDataSource
import br.com.velrerix.data.repository.JourneyRepositoryImpl
import br.com.velrerix.data.repository.UserManagerRepository
import domain.JourneyRepository
import br.com.velrerix.data.repository.kids.KidsCacheRepositoryImpl
import br.com.velrerix.data.repository.kids.KidsRepositoryImpl
import i9.KidsCacheRepository
import i9.KidsRepository
import org.koin.core.module.Module
import org.koin.dsl.module

fun repositoryModule(): Module = module {
    factory { UserManagerRepository(get()) }
    factory { JourneyRemoteDataSource(get()) }
    factory<JourneyRepository> { JourneyRepositoryImpl(get()) }
    single<KidsCacheRepository> { KidsCacheRepositoryImpl() }
    factory<KidsRepository> { KidsRepositoryImpl(get(), get(), get()) }
}
