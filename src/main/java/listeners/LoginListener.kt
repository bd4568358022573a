/*
 * Callbacks for a login that succeeded, with its type, or a request that failed.
 */
package listeners

interface LoginListener {
    fun onLoginSuccess(loginType: String)

    fun onRequestError(requestCode: Int, message: String)
}
