/*
 * Lists the two recurrence choices for a donation, UNIQUE and MONTHLY.
 */
package br.com.velrerix.presentation.donation.options

enum class RecurrencePeriod { UNIQUE, MONTHLY }
