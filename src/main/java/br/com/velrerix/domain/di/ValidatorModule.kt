/*
 * Builds the validator Koin module by handing its DSL receiver to ValidatorModuleDefinitions.
 */
package br.com.velrerix.domain.di

import org.koin.core.module.Module
import org.koin.dsl.module

fun validatorModule(): Module = module {
    ValidatorModuleDefinitions(this)
}
