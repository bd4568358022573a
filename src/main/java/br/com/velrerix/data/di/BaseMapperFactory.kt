/*
 * Two Koin definition functions that each create a fresh BaseMapper, one of the item type and one
 * of the a7 type.
 */
package br.com.velrerix.data.di

import a7.BaseMapper
import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BaseMapperFactory :
    Function2<Scope, ParametersHolder, item.BaseMapper> {
    override fun invoke(scope: Scope, params: ParametersHolder): item.BaseMapper =
        item.BaseMapper()
}

/**
 * Lambda form of the same definition; scope and parameters are ignored.
 */
internal val BaseMapperFactoryA7: kotlin.Function2<Scope, ParametersHolder, BaseMapper> = {
        scope: Scope,
        it: ParametersHolder,
    -> BaseMapper()
}
