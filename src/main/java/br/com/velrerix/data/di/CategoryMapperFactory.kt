/*
 * Each invocation builds a new CategoryMapper with no dependencies, so the scope and the
 * parameters go unused.
 */
package br.com.velrerix.data.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import p6.CategoryMapper

internal object CategoryMapperFactory : Function2<Scope, ParametersHolder, CategoryMapper> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = CategoryMapper()
}
