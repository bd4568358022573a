/*
 * Koin definition lambda that constructs a new TertiaryMapper on each call, using neither scope
 * nor parameters.
 */
package br.com.velrerix.data.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import u7.TertiaryMapper

internal val TertiaryMapperFactory: Function2<Scope, ParametersHolder, TertiaryMapper> = {
        scope: Scope,
        it: ParametersHolder,
    -> TertiaryMapper()
}
