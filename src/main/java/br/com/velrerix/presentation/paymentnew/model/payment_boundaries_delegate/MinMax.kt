/*
 * Names the two ends of a payment bound: its minimum and its maximum.
 */
package br.com.velrerix.presentation.paymentnew.model.payment_boundaries_delegate

enum class MinMax { MIN, MAX }
