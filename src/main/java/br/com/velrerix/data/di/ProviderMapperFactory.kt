/*
 * Pairs a ContextMapper built here, wrapped in MapperWrapper and not taken from the scope, with
 * the Android Context resolved from the scope.
 */
package br.com.velrerix.data.di

import android.content.Context
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import p6.ContextMapper
import p6.ProviderMapper
import u5.MapperWrapper

internal object ProviderMapperFactory : Function2<Scope, ParametersHolder, ProviderMapper> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = ProviderMapper(
        MapperWrapper(ContextMapper()),
        scope.get<Context>()
    )
}
