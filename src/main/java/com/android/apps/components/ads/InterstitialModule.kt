/*
 * Wraps the IronSource interstitial API in a process-wide singleton that loads ads, shows them
 * when allowed, and forwards SDK events to callbacks set by the caller. load registers this object
 * as the SDK's interstitial listener, so no callback fires before load has run. show and
 * showWithTimer both store the caller's close and reload actions and record the show time in the
 * companion. If no ad is ready or the gate is false, they only run onClose. When the ad closes,
 * the dismiss action runs first and then the reload action.
 */
package com.android.apps.components.ads

import android.app.Activity
import android.content.Context
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.InterstitialListener
import com.android.apps.R
import timber.log.Timber

class InterstitialModule(private val adUnitId: String) : InterstitialListener {
    private var adDismissAction: (() -> Unit)? = null
    private var adLoadAction: (() -> Unit)? = null
    private var adLoadedAction: (() -> Unit)? = null
    private var adLoadFailAction: (() -> Unit)? = null

    /**
     * Asks the SDK on every read instead of keeping its own flag.
     */
    val isAdNotNull: Boolean
        get() = IronSource.isInterstitialReady()

    fun adLoaded(action: () -> Unit) {
        adLoadedAction = action
    }

    fun adDismiss(action: () -> Unit) {
        adDismissAction = action
    }

    fun adLoadFail(action: () -> Unit) {
        adLoadFailAction = action
    }

    fun load(context: Context) {
        IronSource.setInterstitialListener(this)
        IronSource.loadInterstitial()
    }

    override fun onInterstitialAdLoadFailed(error: IronSourceError) {
        Timber.d("Ad load failed. Error=%s. Message=%s", error.errorCode, error.errorMessage)
        adLoadFailAction?.invoke()
    }

    override fun onInterstitialAdReady() {
        Timber.d("Ad loaded. Provider=IronSource")
        adLoadedAction?.invoke()
    }

    override fun onInterstitialAdShowFailed(error: IronSourceError) {
        Timber.d("Ad show failed. Error=%s. Message=%s", error.errorCode, error.errorMessage)
        // A failed show still runs the dismiss action, so a caller waiting for the ad to close can
        // continue. The reload action does not run on this path.
        adDismissAction?.invoke()
    }

    override fun onInterstitialAdClosed() {
        adDismissAction?.invoke()
        adLoadAction?.invoke()
    }

    override fun onInterstitialAdOpened() {}

    override fun onInterstitialAdShowSucceeded() {}

    override fun onInterstitialAdClicked() {}

    fun show(
        activity: Activity, conditionValidToShow: Boolean = false, onClose: (() -> Unit)? = null, onLoadAd: (() -> Unit)? = null
    ) {
        if (isAdNotNull && conditionValidToShow) {
            // A null onClose keeps the dismiss action that was already registered. onLoadAd always
            // replaces the reload action, even when it is null.
            onClose?.let {
                adDismissAction = it
            }
            adLoadAction = onLoadAd
            IronSource.showInterstitial(adUnitId)
            previousShowTime = System.currentTimeMillis()
        } else {
            onClose?.invoke()
        }
    }

    /**
     * only allow show ads after 60s has passed.
     */
    fun showWithTimer(activity: Activity, onClose: (() -> Unit)? = null, onLoadAd: (() -> Unit)? = null) {
        // previousShowTime starts at 0, so the first call passes this check. After a show at
        // 100000 ms, a call at 130000 ms gives 30000, which is below 60000, so only onClose runs.
        val shouldShowAds = System.currentTimeMillis() - previousShowTime >= 60000
        if (isAdNotNull && shouldShowAds) {
            onClose?.let {
                adDismissAction = it
            }
            adLoadAction = onLoadAd
            IronSource.showInterstitial(adUnitId)
            previousShowTime = System.currentTimeMillis()
        } else {
            onClose?.invoke()
        }

    }

    companion object {
        private var instance: InterstitialModule? = null

        var previousShowTime = 0L
            private set

        var counterPlayActivity = 1

        /**
         * Builds the instance on first use from the ironsource_inters string resource. Later calls
         * ignore their context.
         */
        fun getInstance(context: Context): InterstitialModule {
            if (instance == null) {
                val adUnitId: String = context.getString(R.string.ironsource_inters)
                instance = InterstitialModule(adUnitId)
            }
            return instance!!
        }

        fun clear() {
            instance = null
            IronSource.removeInterstitialListener()
        }

        fun setPreviousShowTime() {
            previousShowTime = System.currentTimeMillis()
        }

        fun resetPreviousShowTime() {
            previousShowTime = 0L
        }
    }
}
