/*
 * Koin definition that builds a SectionPartMapper from a PartMapper and a SectionMapper resolved
 * from the scope, passed in that order as positional constructor arguments.
 */
package br.com.velrerix.data.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SectionPartMapperFactory : Function2<Scope, ParametersHolder, section.SectionPartMapper> {
    override fun invoke(scope: Scope, params: ParametersHolder): section.SectionPartMapper =
        section.SectionPartMapper(
            scope.get<part.PartMapper>(),
            scope.get<section.SectionMapper>(),
        )
}
