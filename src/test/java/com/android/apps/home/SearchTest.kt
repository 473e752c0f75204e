/*
 * Tests search from the main toolbar. Submitting a query opens a search screen titled with it, and
 * its grid fills with pages of results. The first test also checks that the first submit after the
 * interstitial timer is reset shows no interstitial while the second does, and that an unmatched
 * query ends with the shimmer hidden and no models. The second test recreates the activity and
 * checks that the query title is kept.
 */
package com.android.apps.home

import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import com.android.apps.AppHost
import com.android.apps.R
import com.android.apps.data.DataHost
import com.android.apps.components.ads.InterstitialModule
import com.android.apps.home.HomeKit.models
import com.android.apps.home.HomeKit.settle
import com.android.apps.home.HomeKit.top
import com.android.apps.views.fragments.search.SearchFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchTest {

    @Test
    fun searchOpensTheResultGridLoadingNextPagesAndTheSecondSubmitShowsTheInterstitial() {
        DataHost.useSource("f2movies")
        val main = AppHost.startApp().get()
        HomeKit.homeList(main)
        val search = main.findViewById<Toolbar>(R.id.toolbar_main).menu.findItem(R.id.search_anime).actionView as SearchView
        // Zeroes the interstitial timer, so any later show appears as a nonzero time.
        InterstitialModule.resetPreviousShowTime()

        // Passing true submits the query as well as setting it.
        search.setQuery("dragon", true)
        settle()
        assertTrue(top(main) is SearchFragment)
        assertEquals("dragon", main.findViewById<Toolbar>(R.id.toolbar_search_fragment).title)
        assertEquals(View.GONE, top(main)!!.requireView().findViewById<View>(R.id.layout_banner_top).visibility)
        // page 1 holds 4 titles; the list reaches its end at once, so page 2 is appended after them
        val grid = HomeKit.topList(main, R.id.epoxy_movies_search)
        assertEquals(listOf("Dragon Valley", "Dragon Valley Origins", "The Paper Dragon", "Dragon Kitchen",
            "Dragon Post Office"), HomeKit.gridTitles(grid, 5))
        assertEquals(0L, InterstitialModule.previousShowTime)

        // Returns to the home screen so the second query is submitted from the same search view.
        main.onBackPressed()
        settle()
        search.setQuery("nothing like this", true)
        settle()
        assertNotEquals(0L, InterstitialModule.previousShowTime)
        val empty = top(main)!!.requireView()
        // The shimmer going away marks the end of loading, after which the empty result can be
        // checked.
        AppHost.waitFor { empty.findViewById<View>(R.id.shimmerFrameLayout).takeIf { it.visibility == View.GONE } }
        assertEquals(0, models(empty.findViewById(R.id.epoxy_movies_search)).size)
    }

    @Test
    fun aRecreatedSearchKeepsItsQuery() {
        DataHost.useSource("f2movies")
        val app = AppHost.startApp()
        HomeKit.homeList(app.get())
        (app.get().findViewById<Toolbar>(R.id.toolbar_main).menu.findItem(R.id.search_anime).actionView as SearchView)
            .setQuery("dragon", true)
        settle()
        // The search screen has to come back after recreation with its query still as the toolbar
        // title.
        app.recreate()
        HomeKit.topList(app.get(), R.id.epoxy_movies_search)
        assertEquals("dragon", app.get().findViewById<Toolbar>(R.id.toolbar_search_fragment).title)
    }
}
