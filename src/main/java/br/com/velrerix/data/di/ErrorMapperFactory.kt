/*
 * Each invocation returns a new ErrorMapper built without dependencies, so the Koin scope and the
 * parameters are never consulted.
 */
package br.com.velrerix.data.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import p6.ErrorMapper

internal object ErrorMapperFactory : Function2<Scope, ParametersHolder, ErrorMapper> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = ErrorMapper()
}
