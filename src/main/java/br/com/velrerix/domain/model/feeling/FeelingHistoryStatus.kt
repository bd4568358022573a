/*
 * Load state of feeling history: succeeded, failed or still loading.
 */
package br.com.velrerix.domain.model.feeling

enum class FeelingHistoryStatus { SUCCESS, ERROR, LOADING }
