package com.android.apps.utils.viewpager

import androidx.viewpager.widget.ViewPager

/**
 * ViewPager.OnPageChangeListener with empty bodies, so implementers override only what they need.
 */
interface OnPageChangeViewPager : ViewPager.OnPageChangeListener {
    /**
     * Called on every scroll frame, so overrides should stay light.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageSelected(position: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}
}
