/*
 * Builds a CompositeMapper from five mappers resolved from the Koin scope, wrapping the response,
 * list and model mappers in MapperAdapter and the year and detail mappers in MapperDelegate.
 */
package br.com.velrerix.data.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CompositeMapperFactory : Function2<Scope, ParametersHolder, composite.CompositeMapper> {
    /**
     * Arguments are positional, so the wrapper order must match the constructor; a missing
     * definition makes scope.get throw before anything is constructed.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): composite.CompositeMapper =
        composite.CompositeMapper(
            mapper.MapperAdapter(
                scope.get<composite.ResponseMapper>(),
            ),
            mapper.MapperDelegate(
                scope.get<composite.YearMapper>(),
            ),
            mapper.MapperAdapter(
                scope.get<composite.ListMapper>(),
            ),
            mapper.MapperDelegate(
                scope.get<composite.DetailMapper>(),
            ),
            mapper.MapperAdapter(
                scope.get<composite.ModelMapper>(),
            ),
        )
}
