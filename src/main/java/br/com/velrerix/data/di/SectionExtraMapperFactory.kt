/*
 * Koin definition creating a SectionExtraMapper with no dependencies;
 * SectionPartExtraMapperFactory uses it as its second constructor argument.
 */
package br.com.velrerix.data.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SectionExtraMapperFactory : Function2<Scope, ParametersHolder, section.SectionExtraMapper> {
    override fun invoke(scope: Scope, params: ParametersHolder): section.SectionExtraMapper =
        section.SectionExtraMapper()
}
