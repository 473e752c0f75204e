/*
 * Checks the main screen's home list. It covers the shimmer placeholder shown before the blocks,
 * the interstitial limit when a title is tapped, the internal ad card's store link, Epoxy model
 * equality and rebinding, and pull-to-refresh, including a host that cannot be reached. Each test
 * starts the app through AppHost and waits for the home list before acting. DataHost picks the
 * source whose blocks are expected, and tests that set none use the default source.
 */
package com.android.apps.home

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.airbnb.epoxy.CarouselModel_
import com.android.apps.AppHost
import com.android.apps.R
import com.android.apps.components.ads.InterstitialModule
import com.android.apps.data.DataHost
import com.android.apps.databinding.ItemMovieGridBinding
import com.android.apps.epoxy.helpers.ViewBindingHolder
import com.android.apps.epoxy.models.InternalAdModel_
import com.android.apps.epoxy.models.MovieGridModel_
import com.android.apps.home.HomeKit.models
import com.android.apps.home.HomeKit.settle
import com.android.apps.home.HomeKit.top
import com.android.apps.model.Movie
import com.android.apps.repository.config.Config
import com.android.apps.repository.config.ConfigRepository
import com.android.apps.views.activities.main.MainActivity
import com.android.apps.views.fragments.detail.movie.MovieDetailFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {

    @Test
    fun homeShowsShimmerThenTheBlocksOfTheSource() {
        // The activity is built step by step so that the shimmer can be checked after create
        // alone, before start and resume.
        val main = Robolectric.buildActivity(MainActivity::class.java, AppHost.startApp().intent).create()
        val shimmer = main.get().findViewById<View>(R.id.shimmerFrameLayout)
        assertEquals(View.VISIBLE, shimmer.visibility)

        val home = HomeKit.homeList(main.start().resume().visible().get())
        assertEquals(View.GONE, shimmer.visibility)
        assertEquals(View.GONE, main.get().findViewById<View>(R.id.layout_banner_top).visibility) // no banner served
        // thewatchcartoononline: the ad card, then carousels, a grid and text rows under their headers
        assertTrue(models(home).first() is InternalAdModel_)
        assertEquals(mapOf("Recent Releases" to "carousel", "Popular" to "carousel", "Cartoon Movies" to "6 cells",
            "Ongoing Series" to "9 rows"), HomeKit.blocks(home))
    }

    @Test
    fun tappingAMovieShowsTheInterstitialAtMostOncePer60sThenTheDetail() {
        DataHost.useSource("f2movies")
        val main = AppHost.startApp().get()
        val home = HomeKit.homeList(main)
        assertEquals(mapOf("Trending Movies" to "carousel", "Trending TV Shows" to "carousel",
            "Movies - Latest" to "6 cells", "TV Shows - Latest" to "8 cells"), HomeKit.blocks(home))
        InterstitialModule.resetPreviousShowTime() // the splash's interstitial was shown just now

        // Returns the first cell of the first nested RecyclerView in the home list. It is looked
        // up again on each call, since going back can rebind the home list's views.
        val firstCell = { (0 until home.childCount).map { home.getChildAt(it) }.first { it is RecyclerView }.let { (it as RecyclerView).getChildAt(0) } }
        firstCell().performClick()
        settle()
        // A nonzero time means the interstitial was shown on this tap.
        val shownAt = InterstitialModule.previousShowTime
        assertNotEquals(0L, shownAt)
        assertTrue(top(main) is MovieDetailFragment)

        main.onBackPressed()
        settle()
        firstCell().performClick()
        settle()
        // The unchanged time shows that the second tap, well within 60 seconds, skipped the
        // interstitial and still opened the detail.
        assertEquals(shownAt, InterstitialModule.previousShowTime)
        assertTrue(top(main) is MovieDetailFragment)
    }

    @Test
    fun internalAdCardOpensTheStore() {
        val main = AppHost.startApp().get()
        HomeKit.homeList(main)
        val ad = ConfigRepository.getInstance().getInternalAdV2(main)!!
        assertEquals(ad.title, main.findViewById<TextView>(R.id.title_qc).text.toString())
        main.findViewById<View>(R.id.goto_store).performClick()
        // The store intent is a market link that carries the ad's uri as the package id.
        assertEquals("market://details?id=${ad.uri}", shadowOf(main).nextStartedActivity.dataString)
    }

    @Test
    fun cellsAreBoundAgainToChangedContentAndKeepNothingOfTheOldOne() {
        val main = AppHost.startApp().get()
        // the same id with other content is a change, so the cell is bound again
        val ad = { title: String -> InternalAdModel_().id("ad").ad(Config.InternalAdV2.Content(title, "com.example.app")) }
        // Models that differ only in ad content are not equal, which is what makes the card bind
        // again.
        assertNotEquals(ad("Try our app"), ad("Try our game"))
        val cell = { MovieGridModel_().id("1005").movie(Movie(id = "1005", name = "Star Courier", thumbnail = "https://media.example/img/1005.png")) }
        // Even two cells built with the same arguments compare unequal, so the list binds them
        // again instead of keeping the old view.
        assertNotEquals(cell(), cell())

        val holder = ViewBindingHolder(MovieGridModel_::class.java).apply { viewBinding = ItemMovieGridBinding.inflate(LayoutInflater.from(main)) }
        // One cell is bound with a long click listener and then another without one; the view must
        // not keep the listener from the first.
        cell().longClickListener(View.OnLongClickListener { true }).bind(holder)
        cell().bind(holder)
        assertFalse(holder.viewBinding.root.hasOnLongClickListeners())
        cell().reset()
    }

    @Test
    fun pullToRefreshReloadsOffTheMainThreadAndAnUnreachableSiteShowsTheToast() {
        DataHost.useSource("9anime")
        val main = AppHost.startApp().get()
        val home = HomeKit.homeList(main)
        val refresh = main.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)
        // The refresh listener is read by reflection from SwipeRefreshLayout's private mListener
        // field, so the test can fire a pull without a touch gesture.
        val pulled = SwipeRefreshLayout::class.java.getDeclaredField("mListener")
            .apply { isAccessible = true }.get(refresh) as SwipeRefreshLayout.OnRefreshListener
        // Mirrors a real pull: the spinner is turned on, the listener runs, and the pull counts as
        // done once the app turns the spinner off.
        val pull = {
            refresh.isRefreshing = true
            pulled.onRefresh()
            AppHost.waitFor { refresh.takeIf { !it.isRefreshing } }
        }
        val before = models(home).first { it is CarouselModel_ }

        pull()
        // The carousel model from before is gone by identity, so the refresh built new models.
        assertTrue(models(home).none { it === before })
        assertEquals(null, ShadowToast.getTextOfLatestToast())

        // 9anime's pages come through the /fetch server: unreachable, its blocks hold no titles
        val requestThreads = DataHost.failing("media.example") { threads -> pull(); threads }
        assertEquals(main.getString(R.string.text_an_error_occurred), ShadowToast.getTextOfLatestToast())
        // Requests were made, and none of them ran on the main thread.
        assertTrue(requestThreads.isNotEmpty() && requestThreads.none { it === main.mainLooper.thread })
    }
}
