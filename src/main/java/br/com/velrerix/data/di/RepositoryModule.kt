package br.com.velrerix.data.di

import br.com.velrerix.data.repository.SubgroupRepositoryImpl
import br.com.velrerix.data.repository.UserManagerRepository
import br.com.velrerix.data.repository.kids.KidsCacheRepositoryImpl
import br.com.velrerix.data.repository.kids.KidsRepositoryImpl
import i9.KidsCacheRepository
import i9.KidsRepository
import br.com.velrerix.data.repository.UserRepositoryImpl
import org.koin.core.module.Module
import org.koin.dsl.module
import repository.SubgroupRepository
import repository.UserRepository

fun repositoryModule(): Module = module {
    factory { UserManagerRepository(get()) }
    single<KidsCacheRepository> { KidsCacheRepositoryImpl() }
    factory<KidsRepository> { KidsRepositoryImpl(get(), get(), get()) }
    factory<UserRepository> { UserRepositoryImpl(get()) }
    factory<SubgroupRepository> { SubgroupRepositoryImpl(get()) }
}
