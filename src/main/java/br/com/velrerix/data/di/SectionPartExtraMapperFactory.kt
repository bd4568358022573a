/*
 * Koin definition that builds a SectionPartExtraMapper from a PartExtraMapper and a
 * SectionExtraMapper, resolved from the scope in that order and passed positionally.
 */
package br.com.velrerix.data.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SectionPartExtraMapperFactory : Function2<Scope, ParametersHolder, section.SectionPartExtraMapper> {
    override fun invoke(scope: Scope, params: ParametersHolder): section.SectionPartExtraMapper =
        section.SectionPartExtraMapper(
            scope.get<part.PartExtraMapper>(),
            scope.get<section.SectionExtraMapper>(),
        )
}
