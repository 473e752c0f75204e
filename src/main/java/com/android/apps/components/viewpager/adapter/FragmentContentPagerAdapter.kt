/*
 * Feeds a fixed array of fragments to a ViewPager in the order given. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen is resumed and the others stay
 * started.
 */
package com.android.apps.components.viewpager.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.android.apps.views.fragments.BaseFragment

/**
 * Pages over the given fragments in order; each tab's title is the fragment's getFragmentTitle().
 */
class FragmentContentPagerAdapter(
    fragmentManager: FragmentManager,
    private vararg val fragments: BaseFragment<*>
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Hands back the stored instance, so a position always maps to the same fragment, and an index
     * past the array's end throws.
     */
    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence = fragments[position].getFragmentTitle()
}
