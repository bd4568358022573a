package br.com.velrerix.presentation.di

import org.koin.core.module.Module
import org.koin.dsl.module

fun viewModelModule(): Module = module {
}
