package br.com.velrerix.data.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Koin factory for ExtraMapper; scope and parameters unused, one new instance per call.
 */
internal object ExtraMapperFactory : Function2<Scope, ParametersHolder, composite.ExtraMapper> {
    override fun invoke(scope: Scope, params: ParametersHolder): composite.ExtraMapper =
        composite.ExtraMapper()
}
