/*
 * Each invocation returns a new UserMapper built without dependencies. ResponseMapperFactory
 * requests UserMapper from the scope.
 */
package br.com.velrerix.data.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import p6.UserMapper

internal object UserMapperFactory : Function2<Scope, ParametersHolder, UserMapper> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = UserMapper()
}
