/*
 * Interface with one callback, onResult, through which a SearchResult is delivered.
 */
package br.com.velrerix.presentation.search;

import search.SearchResult;

public interface SearchListener {
    void onResult(SearchResult result);
}
