package com.android.apps.components.webview

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.android.apps.utils.listener.OnWebClientChangeStateListener

/**
 * The player's WebView: JavaScript and DOM storage on, page states reported to the listener. It
 * becomes visible once a page has finished loading.
 */
@SuppressLint("SetJavaScriptEnabled", "ViewConstructor")
open class WebViewPlayMovie(context: Context) : WebView(context) {

    /**
     * Events that arrive before a listener is set are dropped.
     */
    private var listener: OnWebClientChangeStateListener? = null

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        // A subclass that replaces this client must extend StateClient, or the listener stops
        // getting events.
        webViewClient = StateClient()
    }

    fun setOnWebViewChangeStateListener(listener: OnWebClientChangeStateListener) {
        this.listener = listener
    }

    /**
     * This is an inner class so that it can reach this view's listener and visibility.
     */
    protected open inner class StateClient : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Runs on every finished page, including later navigations; nothing here hides the
            // view again.
            visibility = View.VISIBLE
            listener?.onPageFinished()
        }

        /**
         * Called for main-frame errors on every API level.
         */
        @Deprecated("Deprecated in Java")
        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            @Suppress("DEPRECATION")
            super.onReceivedError(view, errorCode, description, failingUrl)
            listener?.onPageError()
        }

        override fun onLoadResource(view: WebView?, url: String?) {
            super.onLoadResource(view, url)
            // Fires once for each resource a page loads, so the listener can get many calls per
            // page.
            listener?.onLoadResource()
        }
    }
}
