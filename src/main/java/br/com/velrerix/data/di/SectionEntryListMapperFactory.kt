/*
 * Koin definition that builds a SectionEntryListMapper around a SectionEntryMapper resolved from
 * the scope; scope.get throws if no SectionEntryMapper definition exists.
 */
package br.com.velrerix.data.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SectionEntryListMapperFactory : Function2<Scope, ParametersHolder, section.SectionEntryListMapper> {
    override fun invoke(scope: Scope, params: ParametersHolder): section.SectionEntryListMapper =
        section.SectionEntryListMapper(
            scope.get<section.SectionEntryMapper>(),
        )
}
