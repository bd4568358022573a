package paging

import java.io.Serializable

/**
 * Where a paged load stands; ids holds the next page's marker and is null when there is none.
 */
data class PagingState(val lastPageRequested: Long, val ids: String?, val total: Long, val limit: Long) : Serializable {
    /**
     * An empty marker counts as no next page, just like null.
     */
    fun hasNextPage() = !ids.isNullOrEmpty()
}
