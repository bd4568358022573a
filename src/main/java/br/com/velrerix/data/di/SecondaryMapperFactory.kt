/*
 * Koin definition lambda that constructs a new SecondaryMapper on each call, using neither scope
 * nor parameters.
 */
package br.com.velrerix.data.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import u7.SecondaryMapper

internal val SecondaryMapperFactory: Function2<Scope, ParametersHolder, SecondaryMapper> = {
        scope: Scope,
        it: ParametersHolder,
    -> SecondaryMapper()
}
