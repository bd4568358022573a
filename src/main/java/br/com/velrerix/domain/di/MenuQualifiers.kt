package br.com.velrerix.domain.di

import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.named

/** The processor of the profile menu items (the nomenclature one). */
fun profileMenuQualifier(): Qualifier = named("profile_menu")

/** The processor of the more menu items (the one that drops unconfigured items). */
fun moreMenuQualifier(): Qualifier = named("more_menu")

