/*
 * Koin definition creating a BasicMapper with no arguments; the scope and passed parameters do not
 * affect the result.
 */
package br.com.velrerix.data.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BasicMapperFactory : Function2<Scope, ParametersHolder, basic.BasicMapper> {
    override fun invoke(scope: Scope, params: ParametersHolder): basic.BasicMapper =
        basic.BasicMapper()
}
