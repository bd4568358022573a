package br.com.velrerix.data.di

import f7.ExtraMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Ignores its parameters; builds a new ExtraMapper with no dependencies.
 */
private val ExtraMapperFactory: Function2<Scope, ParametersHolder, ExtraMapper> = {
    scope: Scope,
    it: ParametersHolder,
    -> ExtraMapper()
}
