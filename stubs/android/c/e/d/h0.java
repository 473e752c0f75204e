// Stand-in for the IronSource ad SDK's entry point (named as the callers use it); the SDK is not
// served, and this stand-in draws and loads nothing. An interstitial is ready once it is loaded and,
// when shown, reports opened then closed without drawing anything. A banner always reports that it
// failed to load.
package c.e.d;

import android.app.Activity;

import c.e.d.r1.c_2;

public class h0 {
    private static c.e.d.u1.l interstitialListener;
    private static boolean interstitialReady;

    /** Creates a banner view. */
    public static i0 a(Activity activity, b0 size) {
        return new i0(activity);
    }

    /** Destroys a banner: it reports nothing more. */
    public static void b(i0 banner) {
        banner.setBannerListener(null);
    }

    /** Initializes the SDK with the app key: nothing to set up here. */
    public static void c(Activity activity, String appKey) {
    }

    /** Whether a loaded interstitial waits to be shown. */
    public static boolean e() {
        return interstitialReady;
    }

    /** Loads a banner: none is served, so the banner reports a failure. */
    public static void f(i0 banner, String placement) {
        if (banner != null && banner.getBannerListener() != null) {
            banner.getBannerListener().onBannerAdLoadFailed(new c_2(606, "No banner to show for " + placement));
        }
    }

    /** Loads an interstitial. */
    public static void g() {
        interstitialReady = true;
        if (interstitialListener != null) {
            interstitialListener.onInterstitialAdReady();
        }
    }

    /** The activity pauses: nothing runs here. */
    public static void h(Activity activity) {
    }

    /** The activity resumes: nothing runs here. */
    public static void i(Activity activity) {
    }

    /** Removes the interstitial listener. */
    public static void j() {
        interstitialListener = null;
    }

    /** Sets the interstitial listener. */
    public static void k(c.e.d.u1.l listener) {
        interstitialListener = listener;
    }

    /** Shows the loaded interstitial; it is used up and must be loaded again. */
    public static void l(String placement) {
        c.e.d.u1.l listener = interstitialListener;
        if (!interstitialReady) {
            if (listener != null) {
                listener.onInterstitialAdShowFailed(new c_2(509, "No interstitial loaded for " + placement));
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
