/*
 * Koin definition for PartExtraMapper, built with no dependencies; SectionPartExtraMapperFactory
 * resolves it from the scope as its first argument.
 */
package br.com.velrerix.data.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PartExtraMapperFactory : Function2<Scope, ParametersHolder, part.PartExtraMapper> {
    override fun invoke(scope: Scope, params: ParametersHolder): part.PartExtraMapper =
        part.PartExtraMapper()
}
