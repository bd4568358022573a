/*
 * Pairs loaded items with their PagingState as one Serializable value.
 */
package paging

import java.io.Serializable

data class PagedList<T>(val pagingState: PagingState, val items: List<T>) : Serializable
