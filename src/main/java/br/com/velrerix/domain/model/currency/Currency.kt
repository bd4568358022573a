package br.com.velrerix.domain.model.currency

import java.util.Locale

/**
 * Currencies of donations and payments, with the locale their amounts are written in.
 */
enum class Currency(val locale: Locale) {
    /**
     * Money looks up java.util.Currency by this name, so each entry name must be an ISO 4217 code.
     */
    BRL(Locale("pt", "BR")),
}
