/*
 * Loads one IronSource banner and hands the loaded layout to the callback set through adLoaded, or
 * runs the adLoadFail callback. Register both callbacks before calling load, because the SDK
 * listener reads those fields when it reports back. The layout lives in the companion, so every
 * BannerModule instance shares it.
 */
package com.android.apps.components.ads

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import com.android.apps.components.ads.admob.AdLoadedAction
import com.android.apps.utils.listener.ISBannerListener
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import com.ironsource.mediationsdk.logger.IronSourceError
import timber.log.Timber

class BannerModule(private val adUnitId: String) {
    private var onLoadedAction: AdLoadedAction<View>? = null
    private var adLoadFailAction: (() -> Unit)? = null

    companion object {
        @SuppressLint("StaticFieldLeak")
        private var bannerLayout: IronSourceBannerLayout? = null
    }

    fun adLoadFail(action: (() -> Unit)) {
        adLoadFailAction = action
    }

    fun adLoaded(action: (AdLoadedAction<View>)) {
        onLoadedAction = action
    }

    fun load(context: Context) {
        // Destroying and clearing the previous layout first means that at most one banner exists,
        // even across instances.
        bannerLayout?.let {
            IronSource.destroyBanner(it)
            bannerLayout = null
        }
        // The context must be an Activity, or this cast throws ClassCastException.
        bannerLayout = IronSource.createBanner(context as Activity, ISBannerSize.BANNER)
        bannerLayout?.let { banner ->
            banner.setBannerListener(object : ISBannerListener() {
                override fun onBannerAdLoaded() {
                    Timber.d("Ad loaded. Provider=IronSource")
                    onLoadedAction?.adLoaded(bannerLayout!!)
                }

                override fun onBannerAdLoadFailed(error: IronSourceError) {
                    Timber.d("Ad load failed. Provider=IronSource. Error=%s. Message=%s", error.errorCode, error.errorMessage)
                    adLoadFailAction?.invoke()
                }
            })
        }
        IronSource.loadBanner(bannerLayout, adUnitId)
    }
}
