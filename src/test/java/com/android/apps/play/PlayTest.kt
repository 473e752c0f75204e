/*
 * Drives the player screen under Robolectric. Each test starts the app, opens a title's detail
 * screen and taps play through play(), then reaches the PlayFragment, its WebView and its view
 * model through player(), webView() and time(). Page loads are faked with finishPage(), after
 * which the player is expected to load the source's remove script as a javascript: URL.
 * currentEpisode() reads the Realm history entry that records the playing episode. play() sets
 * app, main and detail, and a test must set them again after an activity recreation.
 */
package com.android.apps.play

import android.content.pm.ActivityInfo
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ironsource.mediationsdk.IronSource
import com.android.apps.AppHost
import com.android.apps.AppHost.Companion.waitFor
import com.android.apps.R
import com.android.apps.components.ads.InterstitialModule
import com.android.apps.components.settings.SettingModule
import com.android.apps.components.webview.AdblockWebViewPlayMovie
import com.android.apps.components.webview.WebViewPlayMovie
import com.android.apps.extensions.md5
import com.android.apps.model.BlockMovie.BlockMovieType
import com.android.apps.model.Episode.EpisodeViewType
import com.android.apps.model.Movie
import com.android.apps.realm.getHistory
import com.android.apps.repository.config.ConfigRepository
import com.android.apps.views.activities.main.MainActivity
import com.android.apps.views.activities.play.BottomSheetEpisode
import com.android.apps.views.activities.play.PlayFragment
import com.android.apps.views.activities.play.PlayViewModel
import com.android.apps.views.fragments.detail.movie.MovieDetailFragment
import com.android.apps.views.fragments.time_to_relax.TimeToRelaxFragment
import io.realm.Realm
import java.time.Duration
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Jobs 11-13: the player, its episodes sheet and the time-to-relax break, reached from the movie detail screen. */
@RunWith(RobolectricTestRunner::class)
class PlayTest {
    /**
     * Set by play(); aRecreatedPlayerKeepsItsEpisodeAndSheet drives the activity lifecycle through
     * this controller.
     */
    private lateinit var app: ActivityController<MainActivity>
    /**
     * Replaced after app.recreate(), because the old instance is destroyed.
     */
    private lateinit var main: MainActivity
    /**
     * The detail fragment that hosts the player in its child fragment manager, so player() and
     * relaxOf() search there and not in the activity.
     */
    private lateinit var detail: MovieDetailFragment

    /**
     * Base of the titles that load a plain WebViewPlayMovie; episode page URLs are built on it,
     * e.g. "$wco/dragon-valley-season-1-episode-1".
     */
    private val wco = "https://www.thewatchcartoononline.tv"

    /** Starts the app, opens title [number]'s detail screen as a home-screen tap does, and taps its play button. */
    private fun play(name: String, url: String, number: Int, id: String = name.md5()): PlayFragment {
        // Each call starts a new app, so a test that calls play() twice would lose the first
        // activity.
        app = AppHost.startApp()
        main = app.get()
        // Keeps scheme and host and adds the image path: "$wco/anime/dragon-valley" splits into
        // "https:", "", the host, "anime" and "dragon-valley"; the first three join back to
        // "$wco", giving "$wco/img/1001.png".
        val thumbnail = url.split("/").take(3).joinToString("/") + "/img/$number.png"
        MovieDetailFragment.navigateToMovieDetailFragment(
            main.supportFragmentManager, Movie(id = id, name = name, url = url, thumbnail = thumbnail), BlockMovieType.POPULARS
        )
        // The fragment is looked up by its class name, which is the tag the navigation call is
        // expected to use.
        detail = waitFor { main.supportFragmentManager.findFragmentByTag(MovieDetailFragment::class.java.name) as MovieDetailFragment? }
        // takeIf makes the block yield null while the loading view is still shown, so the click
        // waits until the detail data has loaded.
        waitFor { detail.view?.takeIf { it.findViewById<View>(R.id.loading_movie_detail).visibility == View.GONE } }
            .findViewById<View>(R.id.play_movie).performClick()
        return player()
    }

    /**
     * Yields null until the fragment has a view and a WebView in it, so callers get a player that
     * is ready to inspect; it is called again after episode switches and recreation to get the
     * current instance.
     */
    private fun player() = waitFor {
        (detail.childFragmentManager.findFragmentByTag(PlayFragment::class.java.name) as PlayFragment?)
            ?.takeIf { it.view != null && webView(it) != null }
    }

    /**
     * Null when content_layout is empty, because getChildAt returns null and "as?" passes it on,
     * or when its first child is not a WebView.
     */
    private fun webView(player: PlayFragment) =
        player.requireView().findViewById<ViewGroup>(R.id.content_layout).getChildAt(0) as? WebView

    /** What the WebView does when its page has loaded. */
    private fun finishPage(webView: WebView) =
        shadowOf(webView).webViewClient.onPageFinished(webView, shadowOf(webView).lastLoadedUrl)

    /**
     * The braces wrap the configured script for the given source, and the result must match
     * exactly what the player loads after a page finishes.
     */
    private fun script(source: String) = "javascript:{${ConfigRepository.getInstance().getRemoveScriptBySource(source)}}"

    /**
     * The !! fails the test if no history entry exists for the id; the episode index is
     * zero-based, so the first episode reads 0.
     */
    private fun currentEpisode(id: String) = Realm.getDefaultInstance().getHistory(id)!!.currentEpisode

    @Test
    fun playLoadsTheEpisodePage() {
        val player = play("Dragon Valley", "$wco/anime/dragon-valley", 1001)
        val webView = webView(player)!!
        // The adblock subclass also passes "is WebViewPlayMovie", so both checks are needed to
        // tell that the plain view was chosen.
        assertTrue(webView !is AdblockWebViewPlayMovie && webView is WebViewPlayMovie)
        // The "/anime/<slug>" title URL becomes the page of season 1, episode 1.
        assertEquals("$wco/dragon-valley-season-1-episode-1", shadowOf(webView).lastLoadedUrl)
        assertEquals(0, currentEpisode("Dragon Valley".md5()))
        val loading = player.requireView().findViewById<View>(R.id.layout_loading)

        // The script is loaded only once the page has finished, so before this call the last URL
        // is still the episode page.
        finishPage(webView)
        assertEquals(script("thewatchcartoononline"), shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.isShown)
        // The loading layout is hidden only after a delay, so the looper is advanced one second
        // first.
        shadowOf(main.mainLooper).idleFor(Duration.ofSeconds(1))
        assertEquals(View.GONE, loading.visibility)

        // full-screen video turns the screen to landscape, and back to portrait when it closes
        val chrome = shadowOf(webView).webChromeClient
        // A bare View and a no-op callback are enough to enter full-screen.
        chrome.onShowCustomView(View(main), WebChromeClient.CustomViewCallback { })
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.requestedOrientation)
        chrome.onHideCustomView()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.requestedOrientation)
    }

    @Test
    fun f2moviesResolvesTheWatchUrlFirst() {
        // The id "1005" is passed explicitly, so the history key here is not name.md5().
        val player = play("Star Courier", "https://www5.f2movies.to/tv/star-courier-1005", 1005, "1005")
        val webView = webView(player)!!
        assertTrue(webView is AdblockWebViewPlayMovie)
        // For this source the player loads the watch URL instead of the title's "/tv/" page.
        assertEquals("https://www5.f2movies.to/watch-tv/star-courier-1005.100501011", shadowOf(webView).lastLoadedUrl)
        finishPage(webView)
        assertEquals(script("f2movies"), shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun anEpisodeWithoutUrlShowsTheErrorPage() {
        play("Robot Recess", "$wco/anime/robot-recess", 1012)
        // Episode index 99 is past the end of the title's episodes, so there is no URL to play.
        PlayFragment.replacePlayActivity(detail.childFragmentManager, "Robot Recess".md5(), 99)
        // Lets the replacement transaction commit before player() looks for the new fragment.
        shadowOf(main.mainLooper).idle()
        // player() is called again because the replacement is a new fragment.
        assertEquals("file:///android_asset/error404.html", shadowOf(webView(player())!!).lastLoadedUrl)
    }

    @Test
    fun backGoesBackInThePageThenClosesAfterASecondPress() {
        val player = play("Whisker Detectives", "$wco/anime/whisker-detectives", 1007)
        val webView = webView(player)!!
        // Saved before finishPage(), which replaces the last loaded URL with the script.
        val episodeUrl = shadowOf(webView).lastLoadedUrl
        finishPage(webView)
        // the page has followed a link away from the episode
        shadowOf(webView).pushEntryToHistory(episodeUrl)
        shadowOf(webView).pushEntryToHistory("https://elsewhere.example/page")

        // First press: the WebView can go back, so it goes back one entry and no toast shows.
        main.onBackPressed()
        assertEquals(1, shadowOf(webView).goBackInvocations)
        assertEquals(episodeUrl, webView.url)
        assertNull(ShadowToast.getTextOfLatestToast())

        // Second press, now on the episode page: only a toast warns, and the player stays.
        main.onBackPressed()
        assertEquals(main.getString(R.string.text_press_back_again_to_exit), ShadowToast.getTextOfLatestToast())
        shadowOf(main.mainLooper).idle()
        assertTrue(player.isAdded)

        // Third press, right after the toast, removes the player and shows the detail screen
        // again.
        main.onBackPressed()
        shadowOf(main.mainLooper).idle()
        assertFalse(player.isAdded)
        assertTrue(detail.isVisible)
    }

    @Test
    fun episodesSheetSwitchesLayoutAndPlaysTheTappedEpisode() {
        val id = "Moon Bakery".md5()
        val player = play("Moon Bakery", "$wco/anime/moon-bakery", 1003)
        // Opens the episodes sheet the same way a tap on the toolbar item does.
        player.requireView().findViewById<Toolbar>(R.id.toolbar_play)
            .menu.performIdentifierAction(R.id.episodes, 0)
        val sheet = waitFor { player.childFragmentManager.findFragmentByTag(BottomSheetEpisode::class.java.name) as BottomSheetEpisode? }
        // Four rows means every episode of this title has been bound.
        val list = waitFor { sheet.view?.findViewById<RecyclerView>(R.id.epoxy_episode)?.takeIf { it.childCount == 4 } }
        val spans = { (list.layoutManager as GridLayoutManager).spanCount }
        // One span means the sheet starts in list mode.
        assertEquals(1, spans())
        val color = { i: Int -> list.getChildAt(i).findViewById<TextView>(R.id.title_episode).currentTextColor }
        // Only the current episode, index 0, is in the accent colour; the others use
        // colorBlack_70.
        assertEquals(main.getColor(R.color.colorAccent), color(0))
        assertEquals(main.getColor(R.color.colorBlack_70), color(1))

        // The button switches to grid mode, which has five spans, and the choice is stored in
        // SettingModule.
        sheet.requireView().findViewById<View>(R.id.fab_view_type).performClick()
        waitFor { spans().takeIf { it == 5 } }
        assertEquals(EpisodeViewType.GRID, SettingModule.getInstance().viewTypeEpisode)

        // Tapping index 2 plays the third episode.
        waitFor { list.getChildAt(2) }.performClick()
        // Identity comparison: the wait ends only when a new PlayFragment replaces the old one.
        val next = waitFor { player().takeIf { it !== player } }
        assertEquals("$wco/moon-bakery-season-1-episode-3", shadowOf(webView(next)!!).lastLoadedUrl)
        // The history entry now points at index 2, matching the "episode-3" URL.
        assertEquals(2, currentEpisode(id))
        // The sheet is dismissed once an episode is picked.
        assertFalse(sheet.isAdded)
    }

    @Test
    fun aRecreatedPlayerKeepsItsEpisodeAndSheet() {
        val player = play("Moon Bakery", "$wco/anime/moon-bakery", 1003)
        player.requireView().findViewById<Toolbar>(R.id.toolbar_play).menu.performIdentifierAction(R.id.episodes, 0)
        // Lambdas so that each call searches again; after recreation the sheet and player are new
        // instances.
        val sheet = { waitFor { player().childFragmentManager.findFragmentByTag(BottomSheetEpisode::class.java.name)?.view } }
        val list = { waitFor { sheet().findViewById<RecyclerView>(R.id.epoxy_episode).takeIf { it.childCount == 4 } } }
        // the list mode, shown again after the screen was away, keeps one spacing decoration
        app.pause().stop()
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS)
        app.start().resume()
        ShadowLooper.idleMainLooper()
        // A count of 1 shows that showing the list again did not add a second spacing decoration.
        assertEquals(1, list().itemDecorationCount)

        app.recreate()
        main = app.get()
        // The detail fragment is recreated with the activity, so the stale reference is replaced
        // before player() searches it.
        detail = waitFor { main.supportFragmentManager.findFragmentByTag(MovieDetailFragment::class.java.name) as MovieDetailFragment? }
        // After recreation the player still shows episode 1, and the sheet comes back with all
        // four episodes.
        assertEquals("$wco/moon-bakery-season-1-episode-1", shadowOf(webView(player())!!).lastLoadedUrl)
        assertEquals(4, list().childCount)
    }

    /**
     * The view model is scoped to the player, so setting this value acts as if that many minutes
     * of playback had passed.
     */
    private fun time(player: PlayFragment) = ViewModelProvider(player)[PlayViewModel::class.java].time

    /**
     * Null when no break is showing.
     */
    private fun relaxOf(player: PlayFragment) =
        player.childFragmentManager.findFragmentByTag(TimeToRelaxFragment::class.java.name) as TimeToRelaxFragment?

    @Test
    fun timeToRelaxPausesForTheInterstitial() {
        val player = play("Frost Garden", "$wco/anime/frost-garden", 1010)
        val webView = webView(player)!!
        finishPage(webView)
        // A break needs a ready interstitial, so the test waits until one has loaded.
        waitFor { InterstitialModule.getInstance(main).isAdNotNull.takeIf { it } }
        // Saved to detect, by a change, that the ad was shown at the end of the break.
        val shownBefore = InterstitialModule.previousShowTime

        // The first configured minute is one at which a break is due.
        time(player).value = ConfigRepository.getInstance().config.minuteToRelax!!.first()
        val relax = waitFor { relaxOf(player)?.takeIf { it.view != null } }
        // The video is paused while the break screen is up.
        assertTrue(shadowOf(webView).wasOnPauseCalled())
        val text = { relax.requireView().findViewById<TextView>(R.id.ad_will_display).text.toString() }
        val after = { seconds: Int -> main.getString(R.string.text_ad_will_display_after, seconds) }
        // 4 s to go, shown in whole seconds: the first tick comes just after the start, so it reads 3
        assertEquals(after(3), waitFor { text().ifEmpty { null } })
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // One second later the text reads 2.
        assertEquals(after(2), text())
        // Three seconds in total have passed; with one second left the break is still on screen.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        assertTrue(relax.isAdded)

        // At four seconds the ad is shown, the break screen is removed and the WebView resumes.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertTrue(InterstitialModule.previousShowTime != shownBefore)
        assertFalse(relax.isAdded)
        assertTrue(shadowOf(webView).wasOnResumeCalled())
    }

    /** Uses up the stand-in's loaded interstitial without reporting it, so none is ready. */
    private fun noAdReady() {
        // Without the listener the module gets no callback from the show, so it does not learn
        // that the ad is gone.
        IronSource.removeInterstitialListener()
        IronSource.showInterstitial("test")
    }

    @Test
    fun noBreakAtOtherMinutesOrWithoutAReadyAd() {
        // on f2movies, whose episodes resolve their watch URL first
        val player = play("Captain Pickle", "https://www5.f2movies.to/tv/captain-pickle-1009", 1009, "1009")
        finishPage(webView(player)!!)
        val minutes = ConfigRepository.getInstance().config.minuteToRelax!!
        // Covers the minute just before the first configured one as well as that minute itself.
        for (minute in listOf(minutes.first() - 1, minutes.first())) {
            // Done on every pass, because the previous pass waits until a new ad has loaded.
            noAdReady()
            time(player).value = minute
            // the player loads an interstitial whenever the minute passes without one
            waitFor { InterstitialModule.getInstance(main).isAdNotNull.takeIf { it } }
            // No break screen was added for either minute.
            assertNull(relaxOf(player))
        }
    }
}
