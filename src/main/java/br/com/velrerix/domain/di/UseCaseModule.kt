package br.com.velrerix.domain.di

import org.koin.core.module.Module
import org.koin.dsl.module
import user.UserManager

fun useCaseModule(): Module = module {
    single { UserManager(get()) }
}
