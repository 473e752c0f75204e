/*
 * Covers the paged three-column grid that lists either a genre or the full contents of a home
 * block. The first test opens a genre from the drawer and waits for two pages of titles. The
 * second taps a block header's more button on another source and follows the grid as it asks for
 * more pages, first by itself and then on scroll. Both tests read Epoxy models, and
 * HomeKit.gridTitles waits until no load-more row is left.
 */
package com.android.apps.home

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import com.android.apps.AppHost
import com.android.apps.R
import com.android.apps.data.DataHost
import com.android.apps.epoxy.models.HeaderBlockMovieModel_
import com.android.apps.home.HomeKit.models
import com.android.apps.home.HomeKit.settle
import com.android.apps.home.HomeKit.top
import com.android.apps.parser.Anime9Parser
import com.android.apps.views.fragments.detail.genre.GenreMovieDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GenreGridTest {

    @Test
    fun genreGridShowsThreeColumnsAppendsTheNextPageAndHidesTheEmptyBannerSlot() {
        DataHost.useSource("f2movies")
        val main = AppHost.startApp().get()
        HomeKit.homeList(main)
        HomeKit.tapDrawerRow(main, "Comedy")
        assertTrue(top(main) is GenreMovieDetailFragment)
        val grid = HomeKit.topList(main, R.id.epoxy_genre_movie_detail)
        assertEquals(3, (grid.layoutManager as GridLayoutManager).spanCount)
        // newest first, 4 a page: page 2 follows page 1
        assertEquals(listOf("Dragon Post Office", "Dragon Kitchen", "Robot Recess", "The Paper Dragon", "Moon Bakery",
            "Whisker Detectives", "Captain Pickle"), HomeKit.gridTitles(grid, 7))
        // No banner is served in tests, so its slot stays hidden.
        assertEquals(View.GONE, top(main)!!.requireView().findViewById<View>(R.id.layout_banner_top).visibility)
    }

    @Test
    fun seeMoreOpensTheBlocksPagedGrid() {
        DataHost.useSource("9anime")
        val main = AppHost.startApp().get()
        val home = HomeKit.homeList(main)
        assertEquals("carousel", HomeKit.blocks(home)["Most Viewed"])
        val pageBefore = Anime9Parser.page // the widget's page counter, read on each page
        // Finds the header's adapter position and scrolls to it, so its view holder exists before
        // the more button is clicked.
        val header = models(home).indexOfFirst { it is HeaderBlockMovieModel_ && it.title() == "Recently Updated" }
        home.scrollToPosition(header)
        settle()
        home.findViewHolderForAdapterPosition(header)!!.itemView.findViewById<View>(R.id.more_anime).performClick()
        settle()

        assertEquals("Recently Updated", (top(main) as GenreMovieDetailFragment).requireView()
            .findViewById<Toolbar>(R.id.toolbar_genre_movie_detail).title)
        // the updated widget's pages hold 4, 4, 1 and 0 titles; a short list asks for the next pages by itself
        val grid = HomeKit.topList(main, R.id.epoxy_genre_movie_detail)
        assertEquals(9, HomeKit.gridTitles(grid, 9).toSet().size)
        // on a shorter screen a scroll asks for the rest; the empty page leaves no load-more row
        grid.layoutParams = grid.layoutParams.apply { height = 150 }
        grid.requestLayout()
        settle()
        grid.scrollBy(0, 100)
        settle()
        // Four page reads in all cover the pages of 4, 4, 1 and 0 titles. The count stays at 9
        // because the empty page adds nothing and leaves no load-more row.
        AppHost.waitFor { models(grid).takeIf { Anime9Parser.page == pageBefore + 4 && it.size == 9 } }
    }
}
