/*
 * Hosts a web view that plays a movie or episode page, with the id, episode index and optional url
 * taken from the fragment arguments. When no url is given, the episode is looked up through the
 * view model, and its url may arrive later from a flow. setupWebPlay then creates a web view whose
 * class depends on the url prefix, and loads the page. Callbacks from the web view inject
 * per-source scripts from the config and restart the relax count. A timer flow from the view model
 * pauses playback for a relax dialog at the configured minutes, but only while an interstitial ad
 * is loaded.
 */
package com.android.apps.views.activities.play

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import com.android.apps.R
import com.android.apps.components.ads.InterstitialModule
import com.android.apps.components.webview.AdblockWebViewPlayMovie
import com.android.apps.components.webview.ChromeClient
import com.android.apps.components.webview.WebViewPlayMovie
import com.android.apps.databinding.FragmentPlayBinding
import com.android.apps.extensions.hideStatusBar
import com.android.apps.extensions.hideSystemUI
import com.android.apps.extensions.showStatusBar
import com.android.apps.extensions.toast
import com.android.apps.model.Episode
import com.android.apps.repository.config.ConfigRepository
import com.android.apps.utils.fragment.push
import com.android.apps.utils.fragment.remove
import com.android.apps.utils.fragment.replace
import com.android.apps.utils.listener.OnWebClientChangeStateListener
import com.android.apps.views.fragments.BaseFragment
import com.android.apps.views.fragments.time_to_relax.TimeToRelaxFragment
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers

class PlayFragment : BaseFragment<FragmentPlayBinding>(), OnWebClientChangeStateListener {
    private lateinit var webViewPlayAnime: WebView
    private lateinit var chromeClient: ChromeClient
    private val viewModel by viewModels<PlayViewModel> { PlayViewModel.Factory() }
    private val configRepository by lazy { ConfigRepository.getInstance() }
    /**
     * Episode index read from the arguments; initialVariable stores it in the view model for
     * idMovie.
     */
    private var currentEpisode = 0
    /**
     * Updated by the chrome client's orientation callback; read when the relax dialog closes to
     * choose whether the status bar is hidden or shown.
     */
    private var screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    /**
     * Lazy, so it is evaluated once: if the context is null on first access it stays null for the
     * fragment's lifetime.
     */
    private val interstitialModule: InterstitialModule? by lazy { context?.let { InterstitialModule.getInstance(it) } }
    /**
     * Set only when the relax dialog is dismissed in landscape; onResume reads it and then clears
     * it.
     */
    private var isDismissAd = false

    /**
     * While this 2-second timer is not yet disposed, a second back press closes the fragment.
     */
    private var disposableBackPressed: Disposable? = null

    private var titleMovie = ""
    private var idMovie = ""
    /**
     * Empty means the url comes from the episode list; if it is still empty when setupWebPlay
     * runs, the local error page loads instead.
     */
    private var urlMovie = ""

    private fun setupNativeAdWhenLoading() {
    }

    /**
     * If the web view has left the movie's starting url and has history, back only navigates the
     * page. Otherwise the first press shows a toast and a second press within 2000 ms removes the
     * fragment.
     */
    fun onBack() {
        if (webViewPlayAnime.canGoBack() && webViewPlayAnime.url?.startsWith(urlMovie) == false) {
            webViewPlayAnime.goBack()
            return
        }
        if (disposableBackPressed == null || disposableBackPressed?.isDisposed == true) {
            context?.toast(messageId = R.string.text_press_back_again_to_exit)
            // Nothing observes the emission; once the timer completes, its subscription reports
            // disposed, so the next press shows the toast again.
            disposableBackPressed = io.reactivex.Observable.timer(2000, TimeUnit.MILLISECONDS).subscribe()
        } else {
            disposableBackPressed?.dispose()
            // Leaves the full-screen custom view before removal; chromeClient is only assigned in
            // setupWebPlay when the url is non-empty.
            if (activity?.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                chromeClient.onHideCustomView()
            }
            parentFragmentManager.remove(this)
        }
    }

    private fun initialWebPlay() {
        when {
            // Two url prefixes get WebViewPlayMovie and every other url gets
            // AdblockWebViewPlayMovie; both report back to this fragment as listener.
            urlMovie.startsWith("https://www.thewatchcartoononline.tv") || urlMovie.startsWith(
                "https://www.wcostream.com"
            ) -> {
                webViewPlayAnime = WebViewPlayMovie(requireContext())
                (webViewPlayAnime as WebViewPlayMovie).setOnWebViewChangeStateListener(this)
            }
            else -> {
                webViewPlayAnime = AdblockWebViewPlayMovie(requireContext())
                (webViewPlayAnime as AdblockWebViewPlayMovie).setOnWebViewChangeStateListener(this)
            }
        }
        // Index 0 places the web view below the layout's other children.
        binding.contentLayout.addView(webViewPlayAnime, 0)
        webViewPlayAnime.visibility = View.GONE
    }

    override fun initialVariable() {
        viewModel.updateCurrentEpisode(idMovie, currentEpisode)
        setupNativeAdWhenLoading()
    }

    override fun initialViewComponent() {
        // With a url, only the title is looked up. Without one, the stored episode index selects
        // the episode; an index out of range leaves the url empty, which leads to the error page.
        if (urlMovie.isNotEmpty()) titleMovie = viewModel.getNameMovie(idMovie)
        else {
            binding.toolbarPlay.inflateMenu(R.menu.menu_play)
            val currentEpisode = viewModel.getCurrentEpisode(idMovie)
            viewModel.getEpisodes(idMovie).getOrNull(currentEpisode)?.let {
                // An episode with an id but no url has its url fetched asynchronously, so the
                // toolbar title is set here.
                if (it.url.isEmpty() && it.id.isNotEmpty()) {
                    binding.toolbarPlay.title = it.title
                    getUrlEpisode(it)
                    // Returning here skips setupWebPlay; getUrlEpisode calls it once the url
                    // arrives.
                    observeTime()
                    return
                } else {
                    urlMovie = it.url
                    titleMovie = it.title
                }
            }
        }
        binding.toolbarPlay.title = titleMovie
        setupWebPlay()
        observeTime()
    }

    private fun getUrlEpisode(episode: Episode) {
        // This local value is the movie's url, which is passed to the episode lookup; the result
        // is written to the field of the same name.
        val urlMovie = viewModel.getUrlMovie(idMovie)
        viewModel.getUrlEpisode(episode.id, urlMovie).asLiveData(Dispatchers.IO).observe(
            this
        ) { url ->
            this.urlMovie = url
            setupWebPlay()
        }
    }

    /**
     * Observe the timer
     */
    private fun observeTime() {
        // Each emitted time is checked against the configured minute list. For example, with the
        // list [10, 20], time 10 with an ad loaded cancels the timer, pauses the web view and
        // shows a dialog that cannot be cancelled. Any other case loads an ad if none is ready.
        viewModel.time.asLiveData(Dispatchers.IO)
            .observe(this) { time ->
                configRepository.config.minuteToRelax?.takeIf { it.isNotEmpty() }?.let {
                    when {
                        it.contains(time) -> {
                            if (interstitialModule?.isAdNotNull == true) {
                                viewModel.cancelTimer()
                                webViewPlayAnime.onPause()
                                val fragment = TimeToRelaxFragment()
                                fragment.isCancelable = false
                                // Closing the dialog resumes playback and restarts the count; in
                                // landscape, isDismissAd makes onResume restore landscape for one
                                // source.
                                fragment.setDismissListener {
                                    webViewPlayAnime.onResume()
                                    viewModel.countTimeToRelax()
                                    if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                                        fragment.activity?.hideStatusBar()
                                        isDismissAd = true
                                    } else fragment.activity?.showStatusBar()
                                }
                                fragment.show(
                                    childFragmentManager,
                                    TimeToRelaxFragment::class.java.name
                                )
                                // Leaving the let block here skips the ad load below, because an
                                // ad is already present.
                                return@let
                            }
                        }
                    }

                    // A null module gives null, not false, so no load is attempted.
                    if (interstitialModule?.isAdNotNull == false) context?.let {
                        interstitialModule?.load(
                            it
                        )
                    }
                }
            }
    }

    private fun setupWebPlay() {
        initialWebPlay()
        when {
            // chromeClient stays unassigned on the error-page path and when the activity is null.
            urlMovie.isEmpty() -> webViewPlayAnime.loadUrl("file:///android_asset/error404.html")
            else -> {
                webViewPlayAnime.loadUrl(urlMovie)
                activity?.let {
                    chromeClient = ChromeClient(it, object : ChromeClient.OnScreenOrientationChange {
                        override fun onChange(orientation: Int) {
                            screenOrientation = orientation
                        }
                    })
                    webViewPlayAnime.webChromeClient = chromeClient
                }
            }
        }
    }

    override fun eventListener() {
        binding.toolbarPlay.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        // The key listener only receives events while the fragment's view holds focus.
        view?.setOnKeyListener(object : View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.action == KeyEvent.ACTION_DOWN) {
                        onBack()
                        return true
                    }
                }
                return false
            }
        })
        binding.toolbarPlay.setOnMenuItemClickListener {
            if (it.itemId == R.id.episodes) {
                val episodeSheet = BottomSheetEpisode.newInstance(viewModel.getIdMovie(idMovie))
                episodeSheet.setItemClickEpisode(object : BottomSheetEpisode.OnClickEpisode {
                    override fun onClickEpisode(id: String, position: Int) {
                        activity?.run {
                            // With an activity, the interstitial is shown before the episode is
                            // switched, and the second lambda reloads an ad. Without an activity,
                            // the switch happens at once.
                            interstitialModule?.showWithTimer(this, {
                                replacePlayActivity(parentFragmentManager, id, position)
                                episodeSheet.dismissAllowingStateLoss()
                            }, { interstitialModule?.load(this) })
                        } ?: kotlin.run {
                            replacePlayActivity(parentFragmentManager, id, position)
                            episodeSheet.dismissAllowingStateLoss()
                        }
                    }
                })
                episodeSheet.show(childFragmentManager, BottomSheetEpisode::class.java.name)
            }
            // Returns true for every menu item, including ones other than episodes.
            true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // getInt falls back to 0 when the key is missing, so the first episode is used.
            currentEpisode = it.getInt("KEY_POSITION")
            idMovie = it.getString("KEY_ID_MOVIE", "")
            urlMovie = it.getString("KEY_URL", "")
        }
        view?.isFocusableInTouchMode = true
        view?.requestFocus()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.cancelTimer()
        // The web view exists only after setupWebPlay, which may never run if the episode url
        // never arrives.
        if (::webViewPlayAnime.isInitialized) webViewPlayAnime.destroy()
        if (activity?.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // Restores portrait and the status bar if playback left the activity in landscape.
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            activity?.showStatusBar()
        }
    }

    /**
     * Each script is injected as a javascript: url chosen by source prefix. The loading overlay is
     * hidden one second later, and the relax count restarts on every finished page.
     */
    override fun onPageFinished() {
        when {
            urlMovie.startsWith(
                "https://www5.f2movies.to",
                true
            ) -> webViewPlayAnime.loadUrl("javascript:{${configRepository.getRemoveScriptBySource("f2movies")}}")
            urlMovie.startsWith(
                "https://www.thewatchcartoononline.tv"
            ) || urlMovie.startsWith(
                "https://www.wcostream.com"
            ) -> webViewPlayAnime.loadUrl("javascript:{${configRepository.getRemoveScriptBySource("thewatchcartoononline")}}")
        }
        android.os.Handler(Looper.getMainLooper()).postDelayed({
            binding.layoutLoading.visibility = View.GONE
        }, 1000)
        viewModel.countTimeToRelax()
    }

    override fun onPageError() {
        binding.progressLoading.visibility = View.GONE
    }

    override fun onLoadResource() {
        // Runs on every resource load, so this source's script is injected repeatedly as the page
        // loads.
        if (urlMovie.startsWith("https://9anime.to", true)) {
            val script = configRepository.getRemoveScriptBySource("9anime")
            webViewPlayAnime.loadUrl("javascript:{$script}")
        }
    }

    override fun onResume() {
        super.onResume()
        // Only this source prefix is switched back to landscape after the relax dialog; the flag
        // is cleared in either case.
        if (isDismissAd && urlMovie.startsWith("https://www5.f2movies.to")) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            activity?.hideSystemUI()
        }
        isDismissAd = false
    }

    companion object {
        /**
         * Arguments are stored in a Bundle and read back in onCreate, so they are restored if the
         * system recreates the fragment.
         */
        fun newInstance(id: String, position: Int, url: String = ""): PlayFragment {
            val fragment = PlayFragment()
            fragment.arguments = bundleOf("KEY_ID_MOVIE" to id, "KEY_POSITION" to position, "KEY_URL" to url)
            return fragment
        }

        /**
         * push and replace both target the detail container without a back stack; replace is used
         * when switching episodes from inside the fragment.
         */
        fun navigateToPlayActivity(frm: FragmentManager, id: String, position: Int, url: String = "") {
            frm.push(newInstance(id, position, url), containerId = R.id.detail, addToBackStack = false)
        }

        fun replacePlayActivity(frm: FragmentManager, id: String, position: Int, url: String = "") {
            frm.replace(newInstance(id, position, url), containerId = R.id.detail, addToBackStack = false)
        }
    }
}
