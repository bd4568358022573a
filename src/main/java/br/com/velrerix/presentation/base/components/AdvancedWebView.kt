/*
 * WebView subclass that turns JavaScript on and installs its own WebViewClient in init. That
 * client forwards navigations, page start, page finish and main-frame errors to two optional
 * listeners. Listeners are plain fields and can be set at any time; events that arrive before one
 * is set are dropped.
 */
package br.com.velrerix.presentation.base.components

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/** A WebView that reports page loading and links the user follows. */
class AdvancedWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {
    interface PageLoadingListener {
        fun onPageStarted(view: WebView, url: String)
        fun onPageFinished(view: WebView, url: String)
        fun onPageError(errorCode: Int, description: String, failingUrl: String)
    }

    /**
     * Called with the view (typed Any?) and the URL string; null until setOverrideUrlListener
     * runs.
     */
    private var overrideUrlListener: ((Any?, String) -> Unit)? = null
    private var pageLoadingListener: PageLoadingListener? = null

    init {
        settings.javaScriptEnabled = true
        // Setting webViewClient again from outside replaces this client and silences both
        // listeners.
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                overrideUrlListener?.invoke(view, request.url.toString())
                // Returning false lets the WebView load the URL itself; the listener only observes
                // and cannot stop the navigation.
                return false
            }

            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                pageLoadingListener?.onPageStarted(view, url)
            }

            override fun onPageFinished(view: WebView, url: String) {
                pageLoadingListener?.onPageFinished(view, url)
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                // Errors of subresources such as images are ignored; only a failure of the main
                // page reaches onPageError.
                if (request.isForMainFrame) pageLoadingListener?.onPageError(error.errorCode, error.description.toString(), request.url.toString())
            }
        }
    }

    fun setOverrideUrlListener(listener: (Any?, String) -> Unit) {
        overrideUrlListener = listener
    }

    fun setPageLoadingListener(listener: PageLoadingListener) {
        pageLoadingListener = listener
    }

    /**
     * Same as WebView.destroy(); the view must not be used after it.
     */
    fun onDestroy() = destroy()
}
