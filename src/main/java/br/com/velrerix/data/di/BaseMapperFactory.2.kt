package br.com.velrerix.data.di

import a7.BaseMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Ignores its parameters; builds a new BaseMapper with no dependencies.
 */
private val BaseMapperFactory: Function2<Scope, ParametersHolder, BaseMapper> = {
        scope: Scope,
        it: ParametersHolder,
    -> BaseMapper()
}
