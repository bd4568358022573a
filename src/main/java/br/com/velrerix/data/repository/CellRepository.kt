/*
 * Passes cell calls through to CellService, turning a refused member registration into an
 * IllegalArgumentException that carries the backend's text.
 */
package br.com.velrerix.data.repository

import br.com.velrerix.data.network.service.CellService
import br.com.velrerix.data.network.util.ResponseParser
import retrofit2.HttpException

class CellRepository(private val service: CellService) {
    suspend fun getMaterial(resourceUri: String) = service.getMaterial(resourceUri)

    /** Registers the member; a refused registration throws with the backend's message. */
    suspend fun registerMember(fields: Map<String, Any?>) = try {
        service.registerMember(fields)
    } catch (e: HttpException) {
        // Reads the error body as a map and keeps its error field when that field is a string;
        // otherwise the HTTP status message is used.
        val error = e.response()?.let { ResponseParser.parse(it, Map::class.java)["error"] as? String }
        throw IllegalArgumentException(error ?: e.message(), e)
    }

    suspend fun searchMembers(name: String) = service.searchMembers(name)
}
