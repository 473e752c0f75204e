/*
 * Checks the main screen's navigation drawer. It is opened with the toolbar's menu button and
 * lists the fixed Recently and Favorite rows before the genres; each row opens its own screen and
 * locks the drawer closed until back returns home. Robolectric does not animate the drawer on its
 * own, so every open or close is followed by slide, which steps the drawer's scroll while idling
 * the main looper. The second test checks that back closes an open drawer before it does anything
 * else.
 */
package com.android.apps.home

import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.android.apps.AppHost
import com.android.apps.R
import com.android.apps.epoxy.models.GenresModel_
import com.android.apps.home.HomeKit.settle
import com.android.apps.home.HomeKit.tapDrawerRow
import com.android.apps.home.HomeKit.top
import com.android.apps.views.activities.main.MainActivity
import com.android.apps.views.fragments.detail.favorite.FavoriteFragment
import com.android.apps.views.fragments.detail.genre.GenreDetailFragment
import com.android.apps.views.fragments.detail.history.HistoryFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DrawerTest {

    private fun drawer(main: MainActivity) = main.findViewById<DrawerLayout>(R.id.drawer_layout)

    /** Runs the drawer's slide; Robolectric does not draw, which is what drives it on a phone. */
    private fun slide(drawer: DrawerLayout) = repeat(40) { drawer.computeScroll(); settle(20) }

    private fun openWithMenuButton(main: MainActivity) {
        // The menu button is found by scanning the toolbar's children for the first ImageButton.
        val toolbar = main.findViewById<Toolbar>(R.id.toolbar_main)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }.performClick()
        slide(drawer(main))
    }

    @Test
    fun drawerShowsCoverRecentlyFavoriteThenGenresEachOpeningItsScreen() {
        val main = AppHost.startApp().get()
        HomeKit.homeList(main)
        openWithMenuButton(main)
        assertTrue(drawer(main).isDrawerOpen(GravityCompat.START))
        // Waits for the header image to get its drawable before the rows are read.
        AppHost.waitFor { main.findViewById<ImageView>(R.id.header_left_menu).drawable }
        val rows = HomeKit.models(main.findViewById<RecyclerView>(R.id.recyclerView_genre))
            .map { (it as GenresModel_).genre().title }
        assertEquals(listOf("Recently", "Favorite", "Action", "Adventure", "Comedy", "Crime", "Drama", "Fantasy",
            "Kids", "Mystery", "Romance", "Sci-Fi", "Slice of Life"), rows)

        // These three rows cover the three kinds of screen the drawer opens: history, favourites
        // and a genre.
        for ((row, screen) in listOf("Recently" to HistoryFragment::class, "Favorite" to FavoriteFragment::class,
                "Comedy" to GenreDetailFragment::class)) {
            tapDrawerRow(main, row)
            slide(drawer(main))
            assertEquals(screen, top(main)!!::class)
            // the drawer is closed and locked while the screen is open
            assertFalse(drawer(main).isDrawerOpen(GravityCompat.START))
            assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer(main).getDrawerLockMode(GravityCompat.START))
            main.onBackPressed()
            settle()
            assertNull(top(main))
            assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer(main).getDrawerLockMode(GravityCompat.START))
            // Reopens the drawer at the end of each pass, so the next row can be tapped.
            openWithMenuButton(main)
        }
    }

    @Test
    fun backClosesTheDrawerFirst() {
        val main = AppHost.startApp().get()
        HomeKit.homeList(main)
        openWithMenuButton(main)
        // With the drawer open, the first back only closes it, so no toast appears.
        main.onBackPressed()
        slide(drawer(main))
        assertFalse(drawer(main).isDrawerOpen(GravityCompat.START))
        assertNull(ShadowToast.getTextOfLatestToast())

        main.onBackPressed()
        assertNotNull(ShadowToast.getTextOfLatestToast()) // then press again to exit
    }
}
