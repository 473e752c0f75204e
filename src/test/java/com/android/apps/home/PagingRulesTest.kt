/*
 * Tests the grid paging pieces without any screen. MoviesController builds the Epoxy models, and
 * EndlessRecyclerViewScrollListener decides when to ask for another page. The first test feeds
 * pages to the controller and calls onScrolled by hand, recording each page the listener asks for.
 * The second test checks the load-more row and that appended pages skip titles already present.
 */
package com.android.apps.home

import android.os.Looper
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.apps.components.recyclerview.EndlessRecyclerViewScrollListener
import com.android.apps.epoxy.controllers.MoviesController
import com.android.apps.epoxy.models.LoadMoreModel_
import com.android.apps.epoxy.models.MovieGridModel_
import com.android.apps.model.Movie
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PagingRulesTest {

    private fun movies(vararg ids: String) = ids.map { Movie(id = it, name = it) }

    @Test
    fun nextPageIsAskedOnceForEachGrowthAndAgainFromPage2AfterTheListIsReplaced() {
        val context = RuntimeEnvironment.getApplication()
        val list = RecyclerView(context)
        val controller = MoviesController(false)
        val grid = GridLayoutManager(context, 3)
        list.layoutManager = grid
        list.adapter = controller.adapter
        val asked = mutableListOf<Int>()
        val listener = object : EndlessRecyclerViewScrollListener(grid) {
            override fun onLoadMore(page: Int) {
                asked.add(page)
            }
        }
        // Each step idles the main looper so the controller's models reach the adapter, then
        // scrolls twice with no movement. Only one request per growth despite the two calls shows
        // that the listener remembers the size it has already seen.
        val show = { titles: List<Movie>, append: Boolean ->
            if (append) controller.addMovies(titles) else controller.updateMovies(titles)
            shadowOf(Looper.getMainLooper()).idle()
            listener.onScrolled(list, 0, 0)
            listener.onScrolled(list, 0, 0)
        }

        show(movies("a", "b", "c", "d"), false)
        show(movies("e", "f", "g", "h"), true)
        // 4 titles ask for page 2, and 8 titles ask for page 3.
        assertEquals(listOf(2, 3), asked)
        show(movies("x"), false) // a new result, shorter than before
        // A replaced and shorter list makes the listener ask from page 2 again.
        assertEquals(listOf(2, 3, 2), asked)
    }

    @Test
    fun loadMoreRowEndsTheGridWhileAPageLoadsAndPagesAppend() {
        val controller = MoviesController(false)
        controller.addMovies(movies("a", "b", "c", "d"))
        controller.setHasMoreToLoad(true)
        controller.requestModelBuild()
        shadowOf(Looper.getMainLooper()).idle()
        val models = { controller.adapter.copyOfModels }
        assertEquals(List(4) { "cell" } + "load more", models().map { if (it is LoadMoreModel_) "load more" else "cell" })
        // With 3 columns, the load-more row spans all 3, so it fills a line of its own.
        assertEquals(3, models().last().spanSize(3, 4, 5))

        // Turning the flag off before appending drops the load-more row, so every model below is a
        // cell.
        controller.setHasMoreToLoad(false)
        // d is already in the grid, so only e is added.
        controller.addMovies(movies("d", "e"))
        shadowOf(Looper.getMainLooper()).idle()
        // a title already shown is not repeated
        assertEquals(listOf("a", "b", "c", "d", "e"), models().map { (it as MovieGridModel_).movie().name })
    }
}
