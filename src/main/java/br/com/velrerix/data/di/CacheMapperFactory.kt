/*
 * Returns a new CacheMapper on every invocation, using Koin's Scope and ParametersHolder signature
 * while ignoring both arguments.
 */
package br.com.velrerix.data.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import p6.CacheMapper

internal object CacheMapperFactory : Function2<Scope, ParametersHolder, CacheMapper> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = CacheMapper()
}
