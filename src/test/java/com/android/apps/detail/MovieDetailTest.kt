/*
 * Opens the movie detail screen after a full app start for three sources and checks its header
 * texts, tabs, toolbar items, history records and playback. Most tests store a source, start
 * MainActivity through AppHost and open a detail either by tapping a home item or with
 * navigateToMovieDetailFragment. DetailHost.detail then waits until the loading bar is gone.
 * History is read from the default Realm, and toasts from ShadowToast.
 */
package com.android.apps.detail

import android.view.View
import androidx.appcompat.widget.Toolbar
import com.android.apps.AppHost
import com.android.apps.R
import com.android.apps.data.DataHost
import com.android.apps.detail.DetailHost.detail
import com.android.apps.detail.DetailHost.history
import com.android.apps.detail.DetailHost.player
import com.android.apps.model.BlockMovie.BlockMovieType
import com.android.apps.model.Movie
import com.android.apps.realm.getHistories
import com.android.apps.realm.saveHistory
import com.android.apps.views.fragments.detail.movie.MovieDetailFragment
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MovieDetailTest {
    /**
     * Clicks a view of the detail screen by id, without waiting for any result.
     */
    private fun click(detail: MovieDetailFragment, id: Int) = detail.requireView().findViewById<View>(id).performClick()

    @Test
    fun f2moviesTvShowShowsItsHeaderAndEpisodesAndPlaysTheCurrentEpisode() {
        DataHost.useSource("f2movies")
        val main = AppHost.startApp().get()
        MovieDetailFragment.navigateToMovieDetailFragment(main.supportFragmentManager,
            Movie(id = "1001", name = "Dragon Valley", url = "https://www5.f2movies.to/tv/dragon-valley-1001",
                thumbnail = "https://www5.f2movies.to/img/1001.png"), BlockMovieType.SERIES)
        val detail = detail(main)
        val texts = AppHost.texts(detail.requireView())
        // The text list is the failure message, so a mismatch shows what the screen did display.
        assertTrue(texts.toString(), texts.containsAll(listOf("Dragon Valley", "Genre: Action, Adventure, Fantasy",
            "Duration: 24 min", "Released: 2019-04-05", "Detail", "Episode")))
        // An f2movies series gets no Related tab, unlike the 9anime title below.
        assertFalse("Related" in texts)
        // opening it saved it to history, with the episodes of both seasons numbered on
        assertEquals(listOf(0, 1, 2, 3, 4), history("1001")!!.movie!!.episodes.map { it.index })
        click(detail, R.id.play_movie)
        // With episodes present, play starts the first one, index 0.
        assertEquals(0, player(detail).second)
    }

    @Test
    fun aRecreatedDetailScreenKeepsItsMovieAndTabs() {
        DataHost.useSource("f2movies")
        val app = AppHost.startApp()
        MovieDetailFragment.navigateToMovieDetailFragment(app.get().supportFragmentManager,
            Movie(id = "1001", name = "Dragon Valley", url = "https://www5.f2movies.to/tv/dragon-valley-1001",
                thumbnail = "https://www5.f2movies.to/img/1001.png"), BlockMovieType.SERIES)
        // A lambda, so that the detail is looked up again after recreate has replaced the activity
        // and its fragments.
        val texts = { AppHost.texts(detail(app.get()).requireView()) }
        val before = texts()
        // recreate builds a new activity from the old one's saved state; equal texts afterwards
        // show that the movie and its tabs were restored.
        app.recreate()
        assertEquals(before, texts())
    }

    @Test
    fun theWatchCartoonRecentReleaseOpensItsSeriesAndTheFavouriteItemToggles() {
        DataHost.useSource("thewatchcartoononline")
        val main = AppHost.startApp().get()
        // A recent release's episode, tapped on the home screen, opens the series it belongs to.
        DetailHost.tap(main, "Dragon Post Office Season 1 Episode 2")
        val detail = detail(main)
        val texts = AppHost.texts(detail.requireView())
        assertTrue(texts.toString(), texts.containsAll(listOf("Dragon Post Office", "Genre: Comedy, Kids", "Detail", "Episode")))
        // the series page's thumbnail is saved with it
        assertEquals("https://www.thewatchcartoononline.tv/img/1015.png", getHistories(Realm.getDefaultInstance()).single().movie!!.thumbnail)
        val toolbar = detail.requireView().findViewById<Toolbar>(R.id.toolbar_movie_detail)
        // Menu item 0 is the favourite and item 1 is home. Home is hidden here but shown in the
        // 9anime case.
        val favourite = toolbar.menu.getItem(0)
        assertTrue(favourite.isVisible)
        assertFalse(toolbar.menu.getItem(1).isVisible)
        // createdFromResId tells which drawable the icon was built from.
        assertEquals(R.drawable.ic_favorite_border, shadowOf(favourite.icon).createdFromResId)
        // Each performIdentifierAction toggles the favourite; the toast and the icon are checked
        // after each of the two taps.
        toolbar.menu.performIdentifierAction(R.id.favorite, 0)
        assertEquals("Added to favorites", ShadowToast.getTextOfLatestToast())
        assertEquals(R.drawable.ic_favorite, shadowOf(favourite.icon).createdFromResId)
        toolbar.menu.performIdentifierAction(R.id.favorite, 0)
        assertEquals("Removed from favorites", ShadowToast.getTextOfLatestToast())
        assertEquals(R.drawable.ic_favorite_border, shadowOf(favourite.icon).createdFromResId)
    }

    @Test
    fun nineAnimeShowsRelatedAndTheHomeItemReturnsHome() {
        DataHost.useSource("9anime")
        val main = AppHost.startApp().get()
        MovieDetailFragment.navigateToMovieDetailFragment(main.supportFragmentManager,
            Movie(id = "1002", name = "Dragon Valley Origins", url = "https://9anime.to/watch/dragon-valley-origins.1002",
                thumbnail = "https://media.example/img/1002.png"), BlockMovieType.MOVIES)
        val detail = detail(main)
        val texts = AppHost.texts(detail.requireView())
        assertTrue(texts.toString(), texts.containsAll(listOf("Dragon Valley Origins", "Genre: Action, Fantasy",
            "Duration: 105 min", "Released: 2021-07-16", "Detail", "Related")))
        val toolbar = detail.requireView().findViewById<Toolbar>(R.id.toolbar_movie_detail)
        assertTrue(toolbar.menu.getItem(1).isVisible)
        // The home item clears the back stack; the wait ends once no entries and no
        // MovieDetailFragment are left.
        toolbar.menu.performIdentifierAction(R.id.home, 0)
        AppHost.waitFor { main.supportFragmentManager.takeIf { it.backStackEntryCount == 0 && it.fragments.none { f -> f is MovieDetailFragment } } }
    }

    @Test
    fun withoutEpisodesPlayOpensTheWatchPageOrSaysUnreleased() {
        DataHost.useSource("f2movies")
        val main = AppHost.startApp().get()
        DetailHost.tap(main, "Dragon Valley Origins")
        val detail = detail(main)
        click(detail, R.id.play_movie)
        // An f2movies title without episodes gives the player its watch-movie page url as the
        // third value.
        assertEquals("https://www5.f2movies.to/watch-movie/dragon-valley-origins-1002", player(detail).third)
        // a saved title the source has no episodes for (any more)
        val gone = Movie(id = "x", name = "Gone Show", url = "https://www.thewatchcartoononline.tv/anime/gone-show", thumbnail = "https://www.thewatchcartoononline.tv/img/x.png")
        // saveHistory returns the saved History, and its movie is opened as a DB entry.
        MovieDetailFragment.navigateToMovieDetailFragment(main.supportFragmentManager, Realm.getDefaultInstance().saveHistory(gone)!!.movie!!, BlockMovieType.DB)
        val goneDetail = detail(main)
        assertTrue("N/A" in AppHost.texts(goneDetail.requireView()))
        click(goneDetail, R.id.play_movie)
        // Playing a title with no episodes shows this toast instead of opening the player.
        assertEquals("This movie has not been released yet", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun reopeningShowsTheSavedCopyAtOnceThenRefreshesIt() {
        DataHost.useSource("f2movies")
        val main = AppHost.startApp().get()
        val url = "https://www5.f2movies.to/movie/steel-harbor-1004"
        val saved = Movie(id = "1004", name = "Steel Harbor", url = url, thumbnail = "https://www5.f2movies.to/img/1004.png", info = "Saved summary", genre = "Saved")
        // Opened as a DB entry, the saved copy's summary and genre are shown before the source's
        // data arrives.
        MovieDetailFragment.navigateToMovieDetailFragment(main.supportFragmentManager, Realm.getDefaultInstance().saveHistory(saved)!!.movie!!, BlockMovieType.DB)
        val detail = detail(main)
        assertTrue(AppHost.texts(detail.requireView()).containsAll(listOf("Genre: Saved", "Saved summary")))
        // The refresh overwrites the saved genre with the source's one. The count below stays at
        // 1, so the record was replaced, not added.
        AppHost.waitFor { history("1004")!!.movie!!.takeIf { it.genre == "Action, Crime, Drama" } }
        assertEquals(1, getHistories(Realm.getDefaultInstance()).size)
    }

    @Test
    fun aFailedLoadShowsTheToast() {
        val main = AppHost.startApp().get()
        MovieDetailFragment.navigateToMovieDetailFragment(main.supportFragmentManager,
            Movie(id = "9999", name = "Nowhere", url = "https://www5.f2movies.to/movie/nowhere-9999", thumbnail = "https://www5.f2movies.to/img/9999.png"), BlockMovieType.MOVIES)
        // waitFor repeats until the latest toast has this text, as the load fails on another
        // thread.
        AppHost.waitFor { ShadowToast.getTextOfLatestToast()?.takeIf { it == "An error occurred. Please try again." } }
        // A failed load leaves no history record for the title.
        assertNull(history("9999"))
    }
}
