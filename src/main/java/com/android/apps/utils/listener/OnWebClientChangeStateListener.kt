/*
 * A callback set for a web client's page events: a load error, the page finishing, and a resource
 * being loaded.
 */
package com.android.apps.utils.listener

interface OnWebClientChangeStateListener {
    fun onPageError()
    fun onPageFinished()
    fun onLoadResource()
}
