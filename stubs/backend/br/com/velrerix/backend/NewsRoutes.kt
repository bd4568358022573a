// Backend stand-in (see BackendStub.kt): the church's news, newest first, in offset pages that can be
// narrowed to one category, their categories and their share text.
package br.com.velrerix.backend

object NewsRoutes : Routes {
    override fun register(stub: BackendStub) {
        stub.route("GET", "api/v1/news/categories/") { stub.ok(stub.data.list("news_category")) }
        stub.route("GET", "api/v1/news/") { request ->
            val offset = request.query["offset"]?.toLong() ?: 0
            val limit = request.query["limit"]?.toLong() ?: 10
            val news = stub.data.list("news")
                .filter { news -> request.query["category"].let { it == null || news.get("category_id").asString == it } }
                .sortedByDescending { it.get("date").asString }
            stub.ok(mapOf(
                "items" to news.drop(offset.toInt()).take(limit.toInt()),
                "pagination" to mapOf("offset" to offset, "limit" to limit, "total" to news.size),
            ))
        }
        stub.route("GET", "api/v1/news/{id}/share/") { request ->
            val news = stub.data.find("news", request.id()) ?: return@route stub.notFound()
            stub.ok(mapOf(
                "contentId" to news.get("id").asInt,
                "title" to news.get("title").asString,
                "text" to news.get("description")?.asString,
                "section" to "news",
                "url" to news.get("link")?.asString,
            ))
        }
    }
}
