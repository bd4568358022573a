/*
 * Cancels any number of Retrofit calls, skipping null entries.
 */
package br.com.velrerix.data.network.util

import retrofit2.Call

object CallUtils {
    @JvmStatic
    fun cancel(vararg calls: Call<*>?) = calls.forEach { it?.cancel() }
}
