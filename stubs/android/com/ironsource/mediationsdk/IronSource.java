// Stand-in for the IronSource ad SDK's entry point; the SDK is not
// served, and this stand-in draws and loads nothing. An interstitial is ready once it is loaded and,
// when shown, reports opened then closed without drawing anything. A banner always reports that it
// failed to load.
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {
    private static InterstitialListener interstitialListener;
    private static boolean interstitialReady;

    /** Creates a banner view. */
    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity);
    }

    /** Destroys a banner: it reports nothing more. */
    public static void destroyBanner(IronSourceBannerLayout banner) {
        banner.setBannerListener(null);
    }

    /** Initializes the SDK with the app key: nothing to set up here. */
    public static void init(Activity activity, String appKey) {
    }

    /** Whether a loaded interstitial waits to be shown. */
    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    /** Loads a banner: none is served, so the banner reports a failure. */
    public static void loadBanner(IronSourceBannerLayout banner, String placement) {
        if (banner != null && banner.getBannerListener() != null) {
            banner.getBannerListener().onBannerAdLoadFailed(new IronSourceError(606, "No banner to show for " + placement));
        }
    }

    /** Loads an interstitial. */
    public static void loadInterstitial() {
        // The stub reports ready at once, on the calling thread. The SDK loads over the network
        // and reports later.
        interstitialReady = true;
        if (interstitialListener != null) {
            interstitialListener.onInterstitialAdReady();
        }
    }

    /** The activity pauses: nothing runs here. */
    public static void onPause(Activity activity) {
    }

    /** The activity resumes: nothing runs here. */
    public static void onResume(Activity activity) {
    }

    /** Removes the interstitial listener. */
    public static void removeInterstitialListener() {
        interstitialListener = null;
    }

    /** Sets the interstitial listener. */
    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    /** Shows the loaded interstitial; it is used up and must be loaded again. */
    public static void showInterstitial(String placement) {
        InterstitialListener listener = interstitialListener;
        if (!interstitialReady) {
            if (listener != null) {
                listener.onInterstitialAdShowFailed(new IronSourceError(509, "No interstitial loaded for " + placement));
            }
            return;
        }
        interstitialReady = false;
        if (listener != null) {
            listener.onInterstitialAdOpened();
            listener.onInterstitialAdShowSucceeded();
            listener.onInterstitialAdClosed();
        }
    }
}
