/*
 * Koin definition for PartMapper with no dependencies; SectionPartMapperFactory pulls it from the
 * scope as its first argument.
 */
package br.com.velrerix.data.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PartMapperFactory : Function2<Scope, ParametersHolder, part.PartMapper> {
    override fun invoke(scope: Scope, params: ParametersHolder): part.PartMapper =
        part.PartMapper()
}
