package com.android.apps.components.ads.admob

/**
 * Callback taking the loaded ad; BannerModule passes the banner as a View.
 */
interface AdLoadedAction<T> {
    fun adLoaded(ad: T)
}
