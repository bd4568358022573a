/*
 * Koin definition creating a SectionMapper with no dependencies; SectionPartMapperFactory resolves
 * it as its second constructor argument.
 */
package br.com.velrerix.data.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SectionMapperFactory : Function2<Scope, ParametersHolder, section.SectionMapper> {
    override fun invoke(scope: Scope, params: ParametersHolder): section.SectionMapper =
        section.SectionMapper()
}
