package br.com.velrerix.data.di

import br.com.velrerix.data.data_sources.journey.JourneyRemoteDataSource
import br.com.velrerix.data.repository.JourneyRepositoryImpl
import br.com.velrerix.data.repository.UserManagerRepository
import domain.JourneyRepository
import org.koin.core.module.Module
import org.koin.dsl.module

fun repositoryModule(): Module = module {
    factory { UserManagerRepository(get()) }
    factory { JourneyRemoteDataSource(get()) }
    factory<JourneyRepository> { JourneyRepositoryImpl(get()) }
}
