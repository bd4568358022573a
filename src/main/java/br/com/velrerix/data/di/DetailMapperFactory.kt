/*
 * Builds a DetailMapper around a MapperDelegate over the ModelMapper obtained from the scope. A
 * ModelMapper must be resolvable there, or construction fails.
 */
package br.com.velrerix.data.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import p6.DetailMapper
import p6.ModelMapper
import u5.MapperDelegate

internal object DetailMapperFactory : Function2<Scope, ParametersHolder, DetailMapper> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DetailMapper = DetailMapper(
        MapperDelegate(scope.get<ModelMapper>())
    )
}
