package com.android.apps.components.webview

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import com.android.apps.extensions.hideSystemUI
import com.android.apps.extensions.showStatusBar

/**
 * Shows a page's full-screen video over the whole window in landscape, and goes back to portrait
 * when it closes. Each change is reported through OnScreenOrientationChange.
 */
class ChromeClient(
    private val activity: Activity,
    private val onScreenOrientationChange: OnScreenOrientationChange
) : WebChromeClient() {

    interface OnScreenOrientationChange {
        fun onChange(orientation: Int)
    }

    private var customView: View? = null
    private var customViewCallback: CustomViewCallback? = null

    /**
     * The view fills the decor view, so it sits above all of the activity's content.
     */
    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        // A second full-screen request while one is shown is declined at once, and the first view
        // stays in place.
        if (customView != null) {
            callback?.onCustomViewHidden()
            return
        }
        // onShowCustomView checks this field, and only onHideCustomView clears it.
        customView = view
        customViewCallback = callback
        (activity.window.decorView as FrameLayout).addView(
            view,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        activity.hideSystemUI()
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        onScreenOrientationChange.onChange(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
    }

    /**
     * Also called by the player on Back while in landscape, with or without a custom view.
     */
    override fun onHideCustomView() {
        // With no custom view shown, nothing is removed, but the status bar, orientation and
        // listener still switch back to portrait.
        customView?.let { (activity.window.decorView as FrameLayout).removeView(it) }
        customView = null
        activity.showStatusBar()
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        onScreenOrientationChange.onChange(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        // Cleared before the call, since the WebView may answer it with another onHideCustomView.
        val callback = customViewCallback
        customViewCallback = null
        callback?.onCustomViewHidden()
    }
}
