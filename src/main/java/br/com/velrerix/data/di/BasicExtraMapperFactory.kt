/*
 * Koin definition that builds a new BasicExtraMapper on every call; the scope and injection
 * parameters are not consulted.
 */
package br.com.velrerix.data.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BasicExtraMapperFactory : Function2<Scope, ParametersHolder, basic.BasicExtraMapper> {
    override fun invoke(scope: Scope, params: ParametersHolder): basic.BasicExtraMapper = basic.BasicExtraMapper()
}
