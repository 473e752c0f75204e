/*
 * Callback type for a loaded ad, plus a factory that wraps a lambda.
 */
package com.android.apps.components.ads.admob

interface AdLoadedAction<T> {
    fun adLoaded(ad: T)
}

inline fun <T> AdLoadedAction(crossinline action: (T) -> Unit): AdLoadedAction<T> = object : AdLoadedAction<T> {
    override fun adLoaded(ad: T) {
        action(ad)
    }
}
