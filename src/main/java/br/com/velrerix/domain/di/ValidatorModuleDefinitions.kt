/*
 * Registers two singletons on the given Koin module: a ContextValidator built from the Android
 * Context, and a Validator with no dependencies.
 */
package br.com.velrerix.domain.di

import android.content.Context
import ha.ContextValidator
import ha.Validator
import org.koin.core.module.Module

/**
 * Definitions of [Module] for validators.
 */
internal object ValidatorModuleDefinitions : (Module) -> Unit {
    override fun invoke(module: Module) {
        with(module) {
            // The Context is resolved when this singleton is first created, so a Context binding
            // must exist by then.
            single { ContextValidator(get<Context>()) }
            single { Validator() }
        }
    }
}
