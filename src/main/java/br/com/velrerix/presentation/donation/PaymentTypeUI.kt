package br.com.velrerix.presentation.donation

/** How a donation is paid on the donation sheet. */
enum class PaymentTypeUI { CREDIT_CARD, BILLET }
