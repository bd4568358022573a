/*
 * Resolves CategoryMapper and ModelMapper from the scope and wraps each in its own MapperDelegate.
 * Resolution fails if either is missing, and the parameters are ignored.
 */
package br.com.velrerix.data.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import p6.CategoryMapper
import p6.ModelMapper
import p6.PairMapper
import u5.MapperDelegate

internal object PairMapperFactory : Function2<Scope, ParametersHolder, PairMapper> {
    /**
     * The constructor takes its arguments by position: the CategoryMapper delegate first, then the
     * ModelMapper one.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) = PairMapper(
        MapperDelegate(scope.get<CategoryMapper>()),
        MapperDelegate(scope.get<ModelMapper>())
    )
}
