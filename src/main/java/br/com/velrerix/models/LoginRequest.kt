/*
 * Login body of an e-mail and a password; both are required and are serialized under their own
 * names.
 */
package br.com.velrerix.models

data class LoginRequest(val email: String, val password: String)
