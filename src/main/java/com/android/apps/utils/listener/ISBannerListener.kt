package com.android.apps.utils.listener

import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.BannerListener

/**
 * Banner listener with empty callbacks, so subclasses override only what they need.
 */
open class ISBannerListener : BannerListener {
    override fun onBannerAdLoaded() {}

    override fun onBannerAdLoadFailed(error: IronSourceError) {}

    override fun onBannerAdClicked() {}

    override fun onBannerAdScreenDismissed() {}

    override fun onBannerAdLeftApplication() {}

    override fun onBannerAdScreenPresented() {}
}
