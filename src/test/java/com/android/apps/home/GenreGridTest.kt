package com.android.apps.home

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.apps.AppHost
import com.android.apps.R
import com.android.apps.epoxy.models.HeaderBlockMovieModel_
import com.android.apps.epoxy.models.MovieGridModel_
import com.android.apps.home.HomeKit.models
import com.android.apps.home.HomeKit.settle
import com.android.apps.home.HomeKit.top
import com.android.apps.parser.Anime9Parser
import com.android.apps.views.fragments.detail.genre.GenreMovieDetailFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GenreGridTest {

    @After
    fun tearDown() = HomeKit.restoreSource()

    private fun names(grid: RecyclerView, count: Int) =
        AppHost.waitFor { models(grid).map { (it as MovieGridModel_).movie().name }.takeIf { it.size == count } }

    @Test
    fun genreGridShowsThreeColumnsAppendsTheNextPageAndHidesTheEmptyBannerSlot() {
        val main = HomeKit.startOn("f2movies")
        HomeKit.tapDrawerRow(main, "Comedy")
        assertTrue(top(main) is GenreMovieDetailFragment)
        val grid = HomeKit.topList(main, R.id.epoxy_genre_movie_detail)
        assertEquals(3, (grid.layoutManager as GridLayoutManager).spanCount)
        // newest first, 4 a page: page 2 follows page 1
        assertEquals(listOf("Dragon Post Office", "Dragon Kitchen", "Robot Recess", "The Paper Dragon", "Moon Bakery",
            "Whisker Detectives", "Captain Pickle"), names(grid, 7))
        assertEquals(View.GONE, top(main)!!.requireView().findViewById<View>(R.id.layout_banner_top).visibility)
    }

    @Test
    fun seeMoreOpensTheBlocksPagedGrid() {
        val main = HomeKit.startOn("9anime")
        val home = HomeKit.homeList(main)
        assertEquals("carousel", HomeKit.blocks(home)["Most Viewed"])
        val header = models(home).indexOfFirst { it is HeaderBlockMovieModel_ && it.title() == "Recently Updated" }
        home.scrollToPosition(header)
        settle()
        home.findViewHolderForAdapterPosition(header)!!.itemView.findViewById<View>(R.id.more_anime).performClick()
        settle()

        assertEquals("Recently Updated", (top(main) as GenreMovieDetailFragment).requireView()
            .findViewById<Toolbar>(R.id.toolbar_genre_movie_detail).title)
        // the updated widget's pages hold 4, 4, 1 and 0 titles; the short list loads the first three at once
        val grid = HomeKit.topList(main, R.id.epoxy_genre_movie_detail)
        assertEquals(9, names(grid, 9).toSet().size)
        val pagesRead = Anime9Parser.page
        // on a shorter screen a scroll asks for the empty page; its load-more row then goes away
        grid.layoutParams = grid.layoutParams.apply { height = 150 }
        grid.requestLayout()
        settle()
        grid.scrollBy(0, 100)
        settle()
        AppHost.waitFor { models(grid).takeIf { Anime9Parser.page == pagesRead + 1 && it.size == 9 } }
    }
}
