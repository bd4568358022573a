/*
 * True exactly when ids holds a non-empty next-page marker.
 */
package paging

fun PagingState.checkCanLoadMore(): Boolean = hasNextPage()
