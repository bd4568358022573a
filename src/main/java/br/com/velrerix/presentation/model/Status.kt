/*
 * Outcome of a request, with an empty response kept apart from success.
 */
package br.com.velrerix.presentation.model

enum class Status {
    SUCCESS,
    ERROR,
    LOADING,
    EMPTY_RESPONSE,
}
