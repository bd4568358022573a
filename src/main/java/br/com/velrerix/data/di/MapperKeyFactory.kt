/*
 * Koin definition that creates a new composite.MapperKey with no arguments, ignoring scope and
 * parameters.
 */
package br.com.velrerix.data.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object MapperKeyFactory : Function2<Scope, ParametersHolder, composite.MapperKey> {
    override fun invoke(scope: Scope, params: ParametersHolder): composite.MapperKey =
        composite.MapperKey()
}
