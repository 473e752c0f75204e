package com.android.apps.utils.listener

import c.e.d.r1.c_2
import c.e.d.u1.a

/**
 * Banner listener with empty callbacks, so subclasses override only what they need.
 */
open class ISBannerListener : a {
    override fun onBannerAdLoaded() {}

    override fun onBannerAdLoadFailed(error: c_2) {}

    override fun onBannerAdClicked() {}

    override fun onBannerAdScreenDismissed() {}

    override fun onBannerAdLeftApplication() {}

    override fun onBannerAdScreenPresented() {}
}
