/*
 * Koin definition returning a new CommonMapper with no dependencies; any parameters supplied at
 * injection time are ignored.
 */
package br.com.velrerix.data.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object CommonMapperFactory : Function2<Scope, ParametersHolder, common.CommonMapper> {
    override fun invoke(scope: Scope, params: ParametersHolder): common.CommonMapper =
        common.CommonMapper()
}
