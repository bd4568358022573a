/*
 * Koin definition returning a new ValueMapper on each call; the scope and the injection parameters
 * are both ignored.
 */
package br.com.velrerix.data.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ValueMapperFactory :
    Function2<Scope, ParametersHolder, values.ValueMapper> {
    override fun invoke(scope: Scope, params: ParametersHolder): values.ValueMapper =
        values.ValueMapper()
}
