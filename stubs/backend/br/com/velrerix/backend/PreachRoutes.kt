// Backend stand-in (see BackendStub.kt): the preach categories, their series with their preachings, the
// preachings, the user's SoundCloud token, and the audio files: the church's own under media/, SoundCloud's
// streams (only with `Authorization: OAuth <a token given here>`) and the home's radio; each audio is a WAV tone.
package br.com.velrerix.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID
import kotlin.math.PI
import kotlin.math.sin

object PreachRoutes : Routes {
    override fun register(stub: BackendStub) {
        stub.route("GET", "api/v1/preach/category/") { request ->
            request.person ?: return@route stub.unauthorized()
            stub.ok(mapOf("objects" to stub.data.list("preach_category")))
        }
        stub.route("GET", "api/v1/preach/serie/") { request ->
            request.person ?: return@route stub.unauthorized()
            val category = request.query["category"]
            val search = request.query["search"]
            val series = stub.data.list("preach_serie")
                .filter { category == null || it.get("category_id").asString == category }
                .filter { search == null || it.get("title").asString.contains(search, ignoreCase = true) }
                .map { serie ->
                    serie.deepCopy().apply {
                        add("preaches", JsonArray().apply {
                            stub.data.list("preach").filter { it.get("serie_id").asLong == serie.get("id").asLong }.forEach(::add)
                        })
                    }
                }
            stub.ok(mapOf("objects" to series))
        }
        stub.route("GET", "api/v1/preach/") { request ->
            val limit = request.query["limit"]?.toInt() ?: 10
            stub.ok(mapOf("objects" to stub.data.list("preach").sortedByDescending { it.get("id").asLong }.take(limit)))
        }
        stub.route("GET", "api/v1/preach/{id}/") { request ->
            stub.ok(stub.data.find("preach", request.id()) ?: return@route stub.notFound())
        }
        stub.route("GET", "api/v1/user/soundcloud_token/") { request ->
            val person = request.person ?: return@route stub.unauthorized()
            val token = stub.data.insert("soundcloud_token", JsonObject().apply {
                addProperty("person_id", person.get("id").asLong)
                addProperty("access_token", UUID.randomUUID().toString())
            })
            stub.ok(mapOf("access_token" to token.get("access_token").asString))
        }
        stub.route("GET", "soundcloud/tracks/{id}/stream") { request ->
            val token = request.authorization?.removePrefix("OAuth ")
            if (stub.data.list("soundcloud_token").none { it.get("access_token").asString == token }) {
                return@route stub.unauthorized()
            }
            stub.ok(wav(seconds = 600))
        }
        stub.route("GET", "media/{name}") { stub.ok(wav(seconds = 600)) }
        stub.route("GET", "radio.mp3") { stub.ok(wav(seconds = 600)) }
    }

    /** A 440 Hz tone as 16-bit mono PCM at 8 kHz in a WAV file. */
    private fun wav(seconds: Int): ByteArray {
        val rate = 8000
        val samples = rate * seconds
        val buffer = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN)
        buffer.put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVE".toByteArray())
            .put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(rate).putInt(rate * 2)
            .putShort(2).putShort(16).put("data".toByteArray()).putInt(samples * 2)
        repeat(samples) { buffer.putShort((sin(2 * PI * 440 * it / rate) * 3000).toInt().toShort()) }
        return buffer.array()
    }
}
