package newsmodel

import com.google.gson.annotations.SerializedName

/** One page of the news list: its items, and where it starts in the whole list. */
data class NewsPage(
    @SerializedName("items") val items: List<News>,
    @SerializedName("pagination") val pagination: Pagination,
) {
    /**
     * Offset is the index of this page's first item, limit is the page size, and total counts
     * every item.
     */
    data class Pagination(
        @SerializedName("offset") val offset: Long,
        @SerializedName("limit") val limit: Long,
        @SerializedName("total") val total: Long,
    )
}

/** A news category the list can be filtered by. */
data class NewsCategory(@SerializedName("id") val id: Long, @SerializedName("name") val name: String)
