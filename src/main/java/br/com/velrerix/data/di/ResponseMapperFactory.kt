/*
 * Passes the scope's UserMapper in directly and its CategoryMapper through a MapperAdapter. Both
 * must be resolvable, and the parameters are ignored.
 */
package br.com.velrerix.data.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import p6.CategoryMapper
import p6.ResponseMapper
import p6.UserMapper
import u5.MapperAdapter

internal object ResponseMapperFactory : Function2<Scope, ParametersHolder, ResponseMapper> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = ResponseMapper(
        scope.get<UserMapper>(),
        MapperAdapter(scope.get<CategoryMapper>())
    )
}
