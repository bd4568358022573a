/*
 * Wraps the SourceMapper obtained from the scope in a MapperDelegate. The DetailMapper,
 * EntityMapper and PairMapper factories each request ModelMapper from the scope.
 */
package br.com.velrerix.data.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import p6.ModelMapper
import p6.SourceMapper
import u5.MapperDelegate

internal object ModelMapperFactory : Function2<Scope, ParametersHolder, ModelMapper> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = ModelMapper(
        MapperDelegate(scope.get<SourceMapper>())
    )
}
