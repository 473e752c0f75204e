// Stand-in for the IronSource ad SDK's banner listener (named as the callers use it); the SDK is
// not served, and this stand-in draws and loads nothing.
package c.e.d.u1;

import c.e.d.r1.c_2;

public interface a {
    void onBannerAdLoaded();

    void onBannerAdLoadFailed(c_2 error);

    void onBannerAdClicked();

    void onBannerAdScreenPresented();

    void onBannerAdScreenDismissed();

    void onBannerAdLeftApplication();
}
