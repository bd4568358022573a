package br.com.velrerix.data.di

import br.com.velrerix.data.repository.FeatureRepositoryImpl
import br.com.velrerix.data.repository.FeelingRepositoryImpl
import br.com.velrerix.data.repository.UserManagerRepository
import i9.FeatureRepository
import i9.FeelingRepository
import br.com.velrerix.data.repository.kids.KidsCacheRepositoryImpl
import br.com.velrerix.data.repository.kids.KidsRepositoryImpl
import i9.KidsCacheRepository
import i9.KidsRepository
import org.koin.core.module.Module
import org.koin.dsl.module

fun repositoryModule(): Module = module {
    factory { UserManagerRepository(get()) }
    factory<FeatureRepository> { FeatureRepositoryImpl(get()) }
    factory<FeelingRepository> { FeelingRepositoryImpl(get()) }
    single<KidsCacheRepository> { KidsCacheRepositoryImpl() }
    factory<KidsRepository> { KidsRepositoryImpl(get(), get(), get()) }
}
