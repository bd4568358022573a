package search

/**
 * What a search hands to SearchListener.onResult.
 */
class SearchResult
