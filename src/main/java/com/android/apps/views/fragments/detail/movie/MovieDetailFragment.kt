/*
 * Shows the detail screen for one movie. The movie comes from the fragment arguments, is copied
 * into a working Movie, and the view model then fills it in. Loading takes one of two paths:
 * recent releases first resolve their id and url, and everything else goes straight to
 * loadMovieDetail. Each success state is merged into the working movie by updateMovie and drawn by
 * updateUI, which also builds the summary, episode and related pager once. Toolbar, play and
 * view-type clicks drive favorites, history, interstitials and playback. initialVariable must set
 * movie before the view model is first read.
 */
package com.android.apps.views.fragments.detail.movie

import android.annotation.SuppressLint
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import com.android.apps.R
import com.android.apps.components.ads.InterstitialModule
import com.android.apps.components.settings.SettingModule
import com.android.apps.components.viewpager.adapter.FragmentContentPagerAdapter
import com.android.apps.databinding.FragmentMovieDetailBinding
import com.android.apps.extensions.buildGlideImageUrl
import com.android.apps.extensions.glideLoadImage
import com.android.apps.extensions.toast
import com.android.apps.model.BlockMovie.BlockMovieType
import com.android.apps.model.Episode
import com.android.apps.model.Episode.EpisodeViewType
import com.android.apps.model.History
import com.android.apps.model.Movie
import com.android.apps.repository.config.ConfigRepository
import com.android.apps.utils.fragment.push
import com.android.apps.utils.viewpager.OnPageChangeViewPager
import com.android.apps.views.activities.play.PlayFragment
import com.android.apps.views.fragments.BaseFragment
import com.apps.library.auto.notification.library.AutoNotificationManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MovieDetailFragment : BaseFragment<FragmentMovieDetailBinding>(), OnPageChangeViewPager {
    /**
     * Working copy of the movie that every handler reads and updateMovie mutates; it is lateinit,
     * so any access before initialVariable runs throws UninitializedPropertyAccessException.
     */
    private lateinit var movie: Movie
    private val data: Movie? by lazy { arguments?.getParcelable<Movie>("KEY_MOVIE") }
    private var history: History? = null
    private var pagerAdapter: FragmentContentPagerAdapter? = null
    private val settingModule: SettingModule by lazy { SettingModule.getInstance() }
    /**
     * Falls back to ONGOING_POPULAR when no type argument is present; a stored name that matches
     * no enum constant makes valueOf throw IllegalArgumentException.
     */
    private val type: BlockMovieType by lazy {
        arguments?.getString("KEY_TYPE")?.let { BlockMovieType.valueOf(it) } ?: BlockMovieType.ONGOING_POPULAR
    }
    private var loadingJob: Job? = null
    /**
     * The factory reads movie.url and movie.id at first access, so the view model is keyed to
     * whatever movie holds at that moment; setupAnimeRecentReleaseInfo later passes a new url
     * through setUrl.
     */
    private val viewModel: MovieDetailViewModel by viewModels {
        MovieDetailViewModel.Factory(movie.url, movie.id)
    }
    private val interstitialModule: InterstitialModule by lazy {
        InterstitialModule.getInstance(requireContext())
    }

    companion object {
        fun navigateToMovieDetailFragment(
            fragmentManager: FragmentManager,
            movie: Movie,
            type: BlockMovieType
        ) {
            fragmentManager.push(
                newInstance(movie, type),
                R.anim.slide_in_bottom,
                R.anim.slide_out_bottom,
                R.id.main,
                true
            )
        }

        /**
         * Arguments are kept in the fragment's arguments and read later by initialVariable and
         * initialViewComponent, so a recreated fragment has them too.
         */
        fun newInstance(data: Movie, type: BlockMovieType): MovieDetailFragment {
            return MovieDetailFragment().apply {
                arguments = bundleOf("KEY_MOVIE" to data, "KEY_TYPE" to type.name)
            }
        }
    }


    /**
     * Flips the stored preference between GRID and LIST and updates the button icon to match the
     * new value.
     */
    private fun changeEpisodeViewType(viewType: EpisodeViewType) {
        when (viewType) {
            EpisodeViewType.GRID -> {
                settingModule.viewTypeEpisode = EpisodeViewType.LIST
                setIconEpisodeViewType(EpisodeViewType.LIST)
            }

            EpisodeViewType.LIST -> {
                settingModule.viewTypeEpisode = EpisodeViewType.GRID
                setIconEpisodeViewType(EpisodeViewType.GRID)
            }
        }
    }

    /**
     * RECENT_RELEASE entries first need their real id and url from the view model. Each emission
     * of that flow feeds setupAnimeRecentReleaseInfo, which then runs the normal loadMovieDetail
     * path; every other type goes to loadMovieDetail directly.
     */
    private fun initData(typeBlockMovie: BlockMovieType) {
        when (typeBlockMovie) {
            BlockMovieType.RECENT_RELEASE -> {
                viewModel.animeInfoRecentRelease.asLiveData(Dispatchers.IO).observe(viewLifecycleOwner) {
                    setupAnimeRecentReleaseInfo(it)
                }
            }

            else -> loadMovieDetail()
        }
    }

    /**
     * Menu item 0 is the favorite action; it exists only after initialViewComponent inflates the
     * toolbar menu.
     */
    private fun initialIconFavorite() {
        with(binding.toolbarMovieDetail) {
            menu.getItem(0).isVisible = true

            if (viewModel.isInFavorite(movie.id)) {
                setIconFavorite(this, R.drawable.ic_favorite)
            } else {
                setIconFavorite(this, R.drawable.ic_favorite_border)
            }
        }
    }

    /**
     * Builds the pages only on the first call because of the null check, so later updateUI calls
     * never add or remove tabs. Pages are summary, then episodes, then related, so related sits at
     * index 1 or 2. Making menu item 1 visible is tied to the related page.
     */
    private fun initialViewPager(
        data: Movie,
        hasEpisodeFragment: Boolean,
        hasRelatedFragment: Boolean
    ) {
        if (pagerAdapter == null) {
            val pages: MutableList<BaseFragment<*>> = mutableListOf()
            pages.add(
                SummaryFragment.newInstance(
                    getString(R.string.text_detail),
                    data.info,
                    data.id
                )
            )
            if (hasEpisodeFragment) {
                pages.add(
                    EpisodeFragment.newInstance(
                        getString(R.string.text_episode),
                        data
                    )
                )
            }

            if (hasRelatedFragment) {
                binding.toolbarMovieDetail.menu.getItem(1).isVisible = true

                pages.add(
                    RelatedFragment.newInstance(
                        getString(R.string.text_related),
                        data.related
                    )
                )
            }
            pagerAdapter =
                FragmentContentPagerAdapter(childFragmentManager, *pages.toTypedArray())
            binding.viewPagerAnimeDetail.apply {
                // Keeps one page on each side alive, so with three pages switching between
                // neighbours does not recreate them.
                offscreenPageLimit = 1
                adapter = pagerAdapter
                currentItem = 0
                // Registers this fragment so onPageSelected can show or hide the view-type button.
                addOnPageChangeListener(this@MovieDetailFragment)
            }
            binding.tabLayoutMovieDetail.setupWithViewPager(binding.viewPagerAnimeDetail)
        }
    }

    /**
     * When the view model already returns a stored movie, the screen is drawn from it at once and
     * later states only refresh stored info through updateMovieInfo. Otherwise nothing is drawn
     * until setContentView gets a state.
     */
    private fun loadMovieDetail() {
        val data = viewModel.getMovie(movie.id)

        when (data != null) {
            true -> {
                updateUI(data)
                viewModel.uiState.asLiveData(Dispatchers.IO).observe(viewLifecycleOwner) {
                    updateMovieInfo(it)
                }
            }

            else -> viewModel.uiState.asLiveData(Dispatchers.IO).observe(viewLifecycleOwner) {
                setContentView(it)
            }
        }
    }

    /**
     * Passes the parity of the shared counter to the interstitial module, then increments it after
     * every call whatever the callbacks do: a counter of 0 passes true, 1 passes false, 2 passes
     * true. The first callback opens playback and the second reloads an ad while the fragment
     * still has a context.
     */
    private fun navigatePlayActivity(
        id: String,
        position: Int,
        url: String = ""
    ) {
        interstitialModule.show(requireActivity(),
            InterstitialModule.counterPlayActivity % 2 == 0, {
                PlayFragment.navigateToPlayActivity(childFragmentManager, id, position, url)
            }, {
                context?.let { interstitialModule.load(it) }
            })
        InterstitialModule.counterPlayActivity++
    }

    /**
     * On success the view model is checked again. A stored movie is drawn as is; otherwise the
     * fetched data is merged into movie, saved to history and drawn. Errors show a toast and any
     * other state is ignored.
     */
    private fun setContentView(state: MovieDetailState) {
        when (state) {
            is MovieDetailState.Success -> {
                val data = viewModel.getMovie(movie.id)
                when (data != null) {
                    true -> updateUI(data)

                    else -> {
                        updateMovie(state.data, state.episodes)
                        viewModel.saveHistory(movie)
                        updateUI(movie)
                    }
                }
            }

            is MovieDetailState.Error ->
                context?.toast(getString(R.string.text_an_error_occurred))

            else -> return
        }
    }

    /**
     * GRID shows the ic_view_list drawable and LIST shows ic_view_grid.
     */
    private fun setIconEpisodeViewType(viewType: EpisodeViewType) {
        when (viewType) {
            EpisodeViewType.GRID -> {
                binding.fabViewType.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_view_list
                    )
                )
            }

            EpisodeViewType.LIST -> {
                binding.fabViewType.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.ic_view_grid
                    )
                )
            }
        }
    }

    private fun setIconFavorite(toolbar: Toolbar, icon: Int) {
        val item = toolbar.menu.getItem(0)
        item.icon = ContextCompat.getDrawable(toolbar.context, icon)
    }

    /**
     * Only id, name and url are copied from the resolved movie. The url is handed to the view
     * model before loadMovieDetail, so that call looks up the new id.
     */
    private fun setupAnimeRecentReleaseInfo(data: Movie) {
        movie.apply {
            id = data.id
            name = data.name
            url = data.url
        }
        viewModel.setUrl(data.url)
        loadMovieDetail()
    }

    /**
     * The scalar fields are overwritten, but an empty thumbnail keeps the old one. For episodes
     * the new data's list wins, then the state's list. For example, new data with no episodes and
     * a state holding two gives those two. If both are empty, the existing list is kept. Related
     * entries are replaced only when the new list has items.
     */
    private fun updateMovie(data: Movie, episodes: List<Episode>?) {
        with(movie) {
            genre = data.genre
            info = data.info
            imdb = data.imdb
            duration = data.duration
            released = data.released
            thumbnail = data.thumbnail.ifEmpty { thumbnail }

            val newEpisodes = when {
                data.episodes.isNotEmpty() -> data.episodes
                episodes?.isNotEmpty() == true -> episodes
                else -> emptyList()
            }

            if (newEpisodes.isNotEmpty()) {
                this.episodes.clear()
                this.episodes.addAll(newEpisodes)
            }

            if (!data.related.isNullOrEmpty()) {
                related.clear()
                related.addAll(data.related)
            }
        }
    }

    /**
     * Used when the movie was already stored: merges the fresh data and writes it back through
     * updateInfoMovie. Non-success states are dropped.
     */
    private fun updateMovieInfo(state: MovieDetailState) {
        when (state) {
            is MovieDetailState.Success -> {
                updateMovie(state.data, state.episodes)
                viewModel.updateInfoMovie(movie)
            }

            else -> return
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateUI(data: Movie) {
        with(binding) {
            collapsingInfoAnime.title = data.name
            movieTitle.text = data.name

            // The play button and the episodes page are shown only when the country check passes
            // and the config's testing value is not 4.
            val showPlay = settingModule.isSupportCountry() &&
                    ConfigRepository.getInstance().config.testing != 4
            playMovie.visibility = when {
                showPlay -> View.VISIBLE
                else -> View.GONE
            }
            loadingMovieDetail.visibility = View.GONE

            initialIconFavorite()

            movieThumbnail.glideLoadImage(
                data.thumbnail.buildGlideImageUrl(),
                16
            )

            // The host check reads the working movie's url, while the values shown come from data.
            // For the two listed hosts, genre, duration and released are each hidden when empty;
            // other urls fill only animeGenre.
            with(movie) {
                when {
                    url.startsWith("https://www5.f2movies.to", ignoreCase = true) ||
                            url.startsWith("https://9anime.to", ignoreCase = true) -> {
                        movieGenre.visibility = when {
                            data.genre.isNotEmpty() -> View.VISIBLE
                            else -> View.GONE
                        }
                        movieDuration.visibility = when {
                            data.duration.isNotEmpty() -> View.VISIBLE
                            else -> View.GONE
                        }
                        movieReleased.visibility = when {
                            data.released.isNotEmpty() -> View.VISIBLE
                            else -> View.GONE
                        }
                        movieGenre.text = "${getString(R.string.text_genre)}: ${data.genre}"
                        movieDuration.text = "${getString(R.string.text_duration)}: ${data.duration}"
                        movieReleased.text = "${getString(R.string.text_released)}: ${data.released}"
                    }

                    else -> animeGenre.text = "${getString(R.string.text_genre)}: ${data.genre}"
                }
            }

            // Episodes get a page only when the list is non-empty and the same play conditions
            // hold. Because initialViewPager builds once, episodes arriving after the first draw
            // add no page.
            initialViewPager(
                data = data,
                hasEpisodeFragment = !data.episodes.isNullOrEmpty() &&
                        ConfigRepository.getInstance().config.testing != 4 &&
                        settingModule.isSupportCountry(),
                hasRelatedFragment = !data.related.isNullOrEmpty()
            )
        }
    }

    override fun eventListener() {
        binding.toolbarMovieDetail.setNavigationOnClickListener {
            parentFragmentManager.popBackStack()
        }
        // A movie not yet in history is saved first; otherwise its stored entry is loaded.
        // Playback then uses the history's own movie copy to decide between episodes and a direct
        // url.
        binding.playMovie.setOnClickListener {
            history = when {
                viewModel.isInHistory(movie.id).not() -> viewModel.saveHistory(movie)
                else -> viewModel.getHistory(movie.id)
            }
            val history = history!!
            val movie = history.movie!!

            when (movie.episodes.size > 0) {
                true -> {
                    // A negative stored episode starts playback at episode 0.
                    val currentEpisode = when {
                        history.currentEpisode > -1 -> history.currentEpisode
                        else -> 0
                    }

                    navigatePlayActivity(this.movie.id, currentEpisode)
                }

                else -> {
                    // Without episodes, only urls from the two listed hosts can play, starting at
                    // position 0 with the url parsed by the view model; any other url shows the
                    // unreleased toast.
                    when {
                        movie.url.startsWith("https://www5.f2movies.to", ignoreCase = true) ||
                                movie.url.startsWith("https://9anime.to", ignoreCase = true) -> {
                            navigatePlayActivity(
                                this.movie.id,
                                0,
                                viewModel.parseUrl(movie.url)
                            )
                        }

                        else -> it.context.toast(getString(R.string.text_unreleased))
                    }
                }
            }
            // Runs after every branch above, including the unreleased toast, and uses the working
            // movie's id, name and thumbnail.
            AutoNotificationManager.updateData(
                this.movie.id, getString(R.string.text_continue_watching_recently_anime),
                this.movie.name, this.movie.thumbnail, "anime://anime?id=${this.movie.id}", 1
            )
        }
        binding.toolbarMovieDetail.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.home -> {
                    // The back stack size is read once and popBackStack is queued that many times,
                    // so all entries are popped. For example, a count of 3 gives three pops.
                    val fm = parentFragmentManager
                    repeat(fm.backStackEntryCount) {
                        fm.popBackStack()
                    }
                }

                // Toggles the favorite state, then updates the icon to match and shows a toast.
                // Adding also posts a notification entry with the kind value 2, while the play
                // button uses 1.
                R.id.favorite -> {
                    if (viewModel.isInFavorite(movie.id)) {
                        viewModel.removeFavorite(movie.id)
                        setIconFavorite(binding.toolbarMovieDetail, R.drawable.ic_favorite_border)
                        context?.toast(getString(R.string.text_removed_from_favorite))
                    } else {
                        viewModel.addFavorite(movie)
                        setIconFavorite(binding.toolbarMovieDetail, R.drawable.ic_favorite)
                        context?.toast(getString(R.string.text_added_to_favorite))
                        AutoNotificationManager.updateData(
                            movie.id, getString(R.string.text_watching_your_favorite_anime),
                            movie.name, movie.thumbnail, "anime://anime?id=${movie.id}", 2
                        )
                    }
                }
            }
            // Returning true marks every menu click as handled, including ids not matched above.
            true
        }
        binding.fabViewType.setOnClickListener {
            changeEpisodeViewType(settingModule.viewTypeEpisode)
        }
    }

    /**
     * Builds a separate Movie from the argument's id, thumbnail, name and url and adds its
     * episodes and related entries. With no argument, an empty Movie() is used.
     */
    override fun initialVariable() {
        val data = this.data
        movie = when {
            data != null -> {
                Movie(id = data.id, thumbnail = data.thumbnail, name = data.name, url = data.url)
                    .apply {
                        episodes.addAll(data.episodes)
                        related.addAll(data.related)
                    }
            }

            else -> Movie()
        }
    }

    override fun initialViewComponent() {
        binding.apply {
            // The menu must be inflated here, before initData, because initialIconFavorite and
            // initialViewPager read items 0 and 1 by index.
            toolbarMovieDetail.inflateMenu(R.menu.menu_anime_detail)
            // A transparent expanded title color hides the title while the toolbar is expanded.
            collapsingInfoAnime.setExpandedTitleColor(
                ContextCompat.getColor(
                    requireContext(),
                    android.R.color.transparent
                )
            )
        }
        // The progress animation runs in a detached job, so onDestroyView has to cancel it.
        loadingJob = GlobalScope.launch {
            startProgressBar()
        }
        setIconEpisodeViewType(settingModule.viewTypeEpisode)
        // Runs after the icon is set, so loading starts once the toolbar and button are ready.
        initData(type)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the progress loop so it does not keep writing to the binding after the view is
        // gone.
        loadingJob?.cancel()
    }

    /**
     * The summary page at index 0 hides the view-type button, and the episodes page shows it. Any
     * other page, such as related, returns and leaves the visibility as it was.
     */
    override fun onPageSelected(position: Int) {
        when (position == 0) {
            true -> binding.fabViewType.visibility = View.INVISIBLE
            else -> when (pagerAdapter?.getItem(position) is EpisodeFragment) {
                true -> binding.fabViewType.visibility = View.VISIBLE

                else -> return
            }
        }
    }

    private suspend fun startProgressBar() {
        // Progress climbs by 25 every 25 ms and stops at 9600, so the bar fills for about 9.6
        // seconds (384 steps) unless the job is cancelled in onDestroyView first.
        while (binding.loadingMovieDetail.progress < 9600) {
            delay(25)
            binding.loadingMovieDetail.progress += 25
        }
    }
}
