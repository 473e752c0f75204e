@file:JvmName("AdLoadedActionKt")

package com.android.apps.components.ads.admob

/**
 * Lets a lambda be used where an AdLoadedAction is expected.
 */
inline fun <T> AdLoadedAction(crossinline action: (T) -> Unit): AdLoadedAction<T> = object : AdLoadedAction<T> {
    override fun adLoaded(ad: T) {
        action(ad)
    }
}
