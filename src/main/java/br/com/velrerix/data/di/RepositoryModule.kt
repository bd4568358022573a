package br.com.velrerix.data.di

import br.com.velrerix.data.repository.EventRepository
import br.com.velrerix.data.repository.UserManagerRepository
import org.koin.core.module.Module
import org.koin.dsl.module

fun repositoryModule(): Module = module {
    factory { UserManagerRepository(get()) }
    factory { EventRepository(get()) }
}
