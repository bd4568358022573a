/*
 * Each invocation returns a new VideoMapper built without dependencies, so the Koin scope and the
 * parameters are never consulted.
 */
package br.com.velrerix.data.di

import kotlin.jvm.functions.Function2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import p6.VideoMapper

internal object VideoMapperFactory : Function2<Scope, ParametersHolder, VideoMapper> {
    override fun invoke(scope: Scope, parameters: ParametersHolder) = VideoMapper()
}
