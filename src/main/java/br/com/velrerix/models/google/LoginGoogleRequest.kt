/*
 * Login body carrying a Google id token under the JSON key id_token; the token may be null.
 */
package br.com.velrerix.models.google

import com.google.gson.annotations.SerializedName

data class LoginGoogleRequest(@SerializedName("id_token") val idToken: String?)
