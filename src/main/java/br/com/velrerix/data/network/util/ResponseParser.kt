package br.com.velrerix.data.network.util

import com.google.gson.Gson
import retrofit2.Response

/**
 * Decodes the error body of a failed response into a model.
 */
object ResponseParser {
    /** The error body of [response] read as [type]; an empty body gives an empty object. */
    @JvmStatic
    fun <T> parse(response: Response<*>, type: Class<T>): T =
        Gson().fromJson(response.errorBody()?.string()?.ifBlank { null } ?: "{}", type)
}
