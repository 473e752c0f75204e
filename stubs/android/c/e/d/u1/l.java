// Stand-in for the IronSource ad SDK's interstitial listener (named as the callers use it); the
// SDK is not served, and this stand-in draws and loads nothing.
package c.e.d.u1;

import c.e.d.r1.c_2;

public interface l {
    void onInterstitialAdReady();

    void onInterstitialAdLoadFailed(c_2 error);

    void onInterstitialAdOpened();

    void onInterstitialAdClosed();

    void onInterstitialAdShowSucceeded();

    void onInterstitialAdShowFailed(c_2 error);

    void onInterstitialAdClicked();
}
