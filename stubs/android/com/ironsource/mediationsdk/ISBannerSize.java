// Stand-in for the IronSource ad SDK's banner size; the SDK is not
// served, and this stand-in draws and loads nothing.
package com.ironsource.mediationsdk;

public class ISBannerSize {
    /** The standard banner size. */
    public static final ISBannerSize BANNER = new ISBannerSize();

    private ISBannerSize() {
    }
}
