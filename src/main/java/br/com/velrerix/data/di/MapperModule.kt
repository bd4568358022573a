package br.com.velrerix.data.di

import org.koin.core.module.Module
import org.koin.dsl.module

fun mapperModule(): Module = module {
}
