package br.com.velrerix.data.di

import br.com.velrerix.data.repository.HomeRepositoryImpl
import br.com.velrerix.data.repository.MenuRepositoryImpl
import br.com.velrerix.data.repository.SettingsRepositoryImpl
import br.com.velrerix.data.repository.UserManagerRepository
import i9.HomeRepository
import i9.MenuRepository
import i9.SettingsRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

fun repositoryModule(): Module = module {
    factory { UserManagerRepository(get()) }
    factory<HomeRepository> { HomeRepositoryImpl(get()) }
    factory<MenuRepository> { MenuRepositoryImpl(get(), androidContext()) }
    factory<SettingsRepository> { SettingsRepositoryImpl(androidContext()) }
}
