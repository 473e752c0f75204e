/*
 * Drives the detail screen's tabs after a full app start. A title is tapped on the home screen, or
 * the detail fragment is opened directly. Then page switches the ViewPager and waits for that
 * tab's fragment view. The summary tab case starts playback and waits for "Recently played:". The
 * episodes tab case checks how the playing episode is marked and the switch to a grid. The related
 * tab case opens a related title's own detail. Each step waits on the main looper, as the data
 * loads on other threads.
 */
package com.android.apps.detail

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.android.apps.AppHost
import com.android.apps.R
import com.android.apps.data.DataHost
import com.android.apps.components.settings.SettingModule
import com.android.apps.detail.DetailHost.detail
import com.android.apps.detail.DetailHost.player
import com.android.apps.detail.DetailHost.tap
import com.android.apps.model.BlockMovie.BlockMovieType
import com.android.apps.model.Episode.EpisodeViewType
import com.android.apps.model.Movie
import com.android.apps.views.activities.play.PlayFragment
import com.android.apps.views.fragments.detail.movie.MovieDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DetailTabsTest {
    private fun page(detail: MovieDetailFragment, position: Int): View {
        detail.requireView().findViewById<ViewPager>(R.id.view_pager_anime_detail).currentItem = position
        // Takes the child fragment at the same index as the tab; waitFor repeats until that
        // fragment has a view.
        return AppHost.waitFor { detail.childFragmentManager.fragments.getOrNull(position)?.view }
    }

    @Test
    fun summaryTabShowsTheSummaryThenTheRecentlyPlayedEpisode() {
        DataHost.useSource("thewatchcartoononline")
        val main = AppHost.startApp().get()
        tap(main, "Star Courier Season 2 Episode 2")
        val detail = detail(main)
        val summary = page(detail, 0)
        assertTrue(AppHost.texts(summary).contains("The crew of a small delivery ship carries parcels nobody else will touch across a crowded galaxy."))
        assertFalse("Recently played:" in AppHost.texts(summary))
        // Plays from the header's play button; player waits for the PlayFragment before the
        // summary tab is checked again.
        detail.requireView().findViewById<View>(R.id.play_movie).performClick()
        player(detail)
        // "Recently played:" shows only after a play, as the assertFalse above shows.
        AppHost.waitFor { AppHost.texts(summary).takeIf { "Recently played:" in it } }
        tap(main, "Star Courier Season 1 Episode 1", summary)
        // Tapping the recently played entry opens a second PlayFragment; waiting for index 1 keeps
        // player from returning the first one.
        AppHost.waitFor { detail.childFragmentManager.fragments.filterIsInstance<PlayFragment>().getOrNull(1) }
        // player takes the last PlayFragment, whose currentEpisode 0 is Season 1 Episode 1.
        assertEquals(0, player(detail).second)
    }

    @Test
    fun episodesTabHighlightsTheCurrentEpisodePlaysATapAndSwitchesToGrid() {
        DataHost.useSource("thewatchcartoononline")
        val main = AppHost.startApp().get()
        tap(main, "The Paper Dragon Season 1 Episode 3")
        val detail = detail(main)
        val episodes = page(detail, 1)
        val fab = detail.requireView().findViewById<View>(R.id.fab_view_type)
        assertEquals(View.VISIBLE, fab.visibility)
        // The same title as the home tap: the first tap opened the detail, and this one, inside
        // the episodes tab, plays episode index 2.
        tap(main, "The Paper Dragon Season 1 Episode 3", episodes)
        assertEquals(2, player(detail).second)
        val accent = ContextCompat.getColor(main, R.color.colorAccent)
        // The playing episode's title turns the accent colour once the list rebinds, so waitFor
        // repeats until it does.
        val third = AppHost.waitFor { title(episodes, "The Paper Dragon Season 1 Episode 3").takeIf { it.currentTextColor == accent } }
        // Masking with BOLD lets a bold italic style pass as well.
        assertEquals(Typeface.BOLD, third.typeface.style and Typeface.BOLD)
        assertFalse(title(episodes, "The Paper Dragon Season 1 Episode 1").currentTextColor == accent)
        fab.performClick()
        assertEquals(EpisodeViewType.GRID, SettingModule.getInstance().viewTypeEpisode)
        val list = episodes.findViewById<RecyclerView>(R.id.epoxy_episode)
        // After the fab stores GRID, waitFor repeats until the episode list's grid layout manager
        // has 5 spans; the cast throws if the list uses a different kind of layout manager.
        AppHost.waitFor { (list.layoutManager as GridLayoutManager).spanCount.takeIf { it == 5 } }
    }

    /**
     * Finds the tappable row that shows the text, then its title_episode TextView, repeating until
     * both exist.
     */
    private fun title(view: View, text: String): TextView =
        AppHost.waitFor { DetailHost.tappable(view, text)?.findViewById<TextView>(R.id.title_episode) }

    @Test
    fun relatedTabListsTheRelatedTitlesAndATapOpensOne() {
        DataHost.useSource("9anime")
        val main = AppHost.startApp().get()
        MovieDetailFragment.navigateToMovieDetailFragment(main.supportFragmentManager,
            Movie(id = "1001", name = "Dragon Valley", url = "https://9anime.to/watch/dragon-valley.1001",
                thumbnail = "https://media.example/img/1001.png"), BlockMovieType.SERIES)
        val related = page(detail(main), 1)
        AppHost.waitFor { AppHost.texts(related).takeIf { it.containsAll(listOf("Dragon Valley Origins", "The Paper Dragon", "Frost Garden")) } }
        tap(main, "Frost Garden", related)
        // detail(main) gives the top resumed detail; waiting for Frost Garden's text tells the new
        // screen from the one under it.
        val frost = AppHost.waitFor { detail(main).takeIf { "Frost Garden" in AppHost.texts(it.requireView()) } }
        assertTrue(AppHost.texts(frost.requireView()).contains("Genre: Fantasy, Romance, Drama"))
    }
}
