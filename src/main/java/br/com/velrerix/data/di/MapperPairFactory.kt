/*
 * Koin definition lambda that builds a MapperPair from CategoryMapper and ModelMapper, each
 * resolved from the scope.
 */
package br.com.velrerix.data.di

import p6.CategoryMapper
import p6.MapperPair
import p6.ModelMapper
import u5.MapperDelegate
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Each resolved mapper is wrapped in its own MapperDelegate; the passed parameters are ignored.
 */
internal val MapperPairFactory: Function2<Scope, ParametersHolder, MapperPair> = {
        scope: Scope,
        it: ParametersHolder,
    ->

    MapperPair(
        MapperDelegate(scope.get<CategoryMapper>()),
        MapperDelegate(scope.get<ModelMapper>()),
    )
}
