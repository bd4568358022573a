/*
 * Two kinds of feeling history record: BLACKLIST and RECURRENT.
 */
package br.com.velrerix.domain.model.feeling

enum class FeelingHistoryType { BLACKLIST, RECURRENT }
