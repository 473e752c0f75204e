/*
 * Extends the player WebView with request blocking: the host of each resource request is checked
 * against a fixed list, and a match gets an empty response instead of being loaded.
 */
package com.android.apps.components.webview

import android.content.Context
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import java.io.ByteArrayInputStream

/**
 * A WebViewPlayMovie that answers requests to known ad hosts with an empty response.
 */
class AdblockWebViewPlayMovie(context: Context) : WebViewPlayMovie(context) {

    init {
        // Replaces the client set in the base init. Because it is a StateClient, the page-state
        // callbacks to the listener are kept.
        webViewClient = object : StateClient() {
            override fun shouldInterceptRequest(
                view: WebView?,
                request: WebResourceRequest?
            ): WebResourceResponse? {
                if (isAdUrl(request?.url)) {
                    // A zero-byte stream answers the request with empty content, so the ad body is
                    // never fetched.
                    return WebResourceResponse("text/plain", "utf-8", ByteArrayInputStream(ByteArray(0)))
                }
                // Other requests get the default answer, which lets the WebView load them
                // normally.
                return super.shouldInterceptRequest(view, request)
            }
        }
    }

    /**
     * Matches a listed host or any of its subdomains.
     */
    private fun isAdUrl(url: Uri?): Boolean {
        // A null request, or a URL without a host such as a data URL, is never blocked.
        val host = url?.host ?: return false
        // With the leading dot, ads.doubleclick.net matches doubleclick.net, but
        // notdoubleclick.net does not.
        return AD_HOSTS.any { host == it || host.endsWith(".$it") }
    }

    companion object {
        private val AD_HOSTS = listOf(
            "doubleclick.net",
            "googlesyndication.com",
            "googleadservices.com",
            "google-analytics.com",
            "adservice.google.com",
            "popads.net",
            "popcash.net",
            "propellerads.com",
            "adsterra.com",
            "exoclick.com",
            "juicyads.com"
        )
    }
}
