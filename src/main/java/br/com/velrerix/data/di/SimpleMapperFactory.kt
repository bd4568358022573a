/*
 * Koin definition lambda that constructs a new SimpleMapper on each call, using neither scope nor
 * parameters.
 */
package br.com.velrerix.data.di

import a7.SimpleMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val SimpleMapperFactory: Function2<Scope, ParametersHolder, SimpleMapper> = {
        scope: Scope,
        it: ParametersHolder,
    -> SimpleMapper()
}
