/*
 * Koin definition creating a SectionEntryMapper with no dependencies, which
 * SectionEntryListMapperFactory then resolves and passes into its list mapper.
 */
package br.com.velrerix.data.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SectionEntryMapperFactory : Function2<Scope, ParametersHolder, section.SectionEntryMapper> {
    override fun invoke(scope: Scope, params: ParametersHolder): section.SectionEntryMapper =
        section.SectionEntryMapper()
}
