/*
 * Each invocation returns a new TextMapper built without dependencies, so the Koin scope and the
 * parameters are never consulted.
 */
package br.com.velrerix.data.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import p6.TextMapper

internal object TextMapperFactory : Function2<Scope, ParametersHolder, TextMapper> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = TextMapper()
}
