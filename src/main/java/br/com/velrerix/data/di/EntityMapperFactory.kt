/*
 * Builds an EntityMapper around a MapperDelegate over the scope's ModelMapper, which must be
 * resolvable. ListMapperFactory in turn requests EntityMapper from the scope.
 */
package br.com.velrerix.data.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import p6.EntityMapper
import p6.ModelMapper
import u5.MapperDelegate

internal object EntityMapperFactory : Function2<Scope, ParametersHolder, EntityMapper> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): EntityMapper = EntityMapper(
        MapperDelegate(scope.get<ModelMapper>())
    )
}
