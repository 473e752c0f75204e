// Stand-in for the IronSource ad SDK's banner view (named as the callers use it); the SDK is not
// served, and this stand-in draws and loads nothing: it is an empty FrameLayout.
package c.e.d;

import android.app.Activity;
import android.widget.FrameLayout;

import c.e.d.u1.a;

public class i0 extends FrameLayout {
    private a bannerListener;

    i0(Activity activity) {
        super(activity);
    }

    public void setBannerListener(a listener) {
        bannerListener = listener;
    }

    a getBannerListener() {
        return bannerListener;
    }
}
