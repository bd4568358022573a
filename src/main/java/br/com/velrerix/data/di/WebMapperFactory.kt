/*
 * Each invocation returns a new WebMapper built without dependencies, and the scope and parameters
 * are never consulted.
 */
package br.com.velrerix.data.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import p6.WebMapper

internal object WebMapperFactory : Function2<Scope, ParametersHolder, WebMapper> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = WebMapper()
}
