/*
 * Two Koin definitions that each return a new ExtraMapper, the object for the composite type and
 * the lambda for the f7 type; neither reads its scope or parameters.
 */
package br.com.velrerix.data.di

import f7.ExtraMapper
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ExtraMapperFactory : Function2<Scope, ParametersHolder, composite.ExtraMapper> {
    override fun invoke(scope: Scope, params: ParametersHolder): composite.ExtraMapper =
        composite.ExtraMapper()
}

internal val ExtraMapperFactoryF7: kotlin.Function2<Scope, ParametersHolder, ExtraMapper> = {
    scope: Scope,
    it: ParametersHolder,
    -> ExtraMapper()
}
