/*
 * Shows a genre's movies in a three-column Epoxy grid with endless paging, a top banner ad and an
 * interstitial ad before opening a movie. The Genre is read from the arguments, and its url seeds
 * the view model, whose uiState flow drives setContentView. setContentView records nextPage, which
 * the scroll listener reads to decide whether to request another page. gridLayoutManager is
 * lateinit, so initialVariable must run before eventListener, or creating the scroll listener
 * throws.
 */
package com.android.apps.views.fragments.detail.genre

import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.GridLayoutManager
import com.android.apps.R
import com.android.apps.components.ads.BannerModule
import com.android.apps.components.ads.InterstitialModule
import com.android.apps.components.ads.admob.AdLoadedAction
import com.android.apps.components.recyclerview.EndlessRecyclerViewScrollListener
import com.android.apps.databinding.FragmentGenreMovieDetailBinding
import com.android.apps.epoxy.controllers.MoviesController
import com.android.apps.model.BlockMovie
import com.android.apps.model.Genre
import com.android.apps.model.Movie
import com.android.apps.parser.Anime9Parser
import com.android.apps.utils.listener.ItemMovieClickListener
import com.android.apps.views.fragments.BaseFragment
import com.android.apps.views.fragments.detail.movie.MovieDetailFragment
import com.bumptech.glide.Glide
import kotlinx.coroutines.Dispatchers

class GenreMovieDetailFragment : BaseFragment<FragmentGenreMovieDetailBinding>() {

    companion object {
        fun newInstance(data: Genre): GenreMovieDetailFragment {
            val fragment = GenreMovieDetailFragment()
            // Genre is kept in the arguments, so a fragment recreated by the system has it too.
            fragment.arguments = bundleOf("KEY_GENRE" to data)
            return fragment
        }
    }

    private val genre: Genre? by lazy { arguments?.getParcelable<Genre>("KEY_GENRE") }

    /**
     * With no Genre in the arguments, or no url on it, the factory gets an empty string.
     */
    private val viewModel by viewModels<GenreDetailViewModel> { GenreDetailViewModel.Factory(genre?.url ?: "") }
    private lateinit var gridLayoutManager: GridLayoutManager
    private val moviesController: MoviesController by lazy { MoviesController(false) }

    /**
     * An empty value means there is no further page. It starts empty, so scrolling requests
     * nothing until the first Success supplies a next page.
     */
    private var nextPage = ""

    private val interstitialModule: InterstitialModule by lazy {
        InterstitialModule.getInstance(requireContext())
    }

    override fun eventListener() {
        val endlessRecyclerViewScrollListener =
            object : EndlessRecyclerViewScrollListener(gridLayoutManager) {
                override fun onLoadMore(page: Int) {
                    // Once a page's nextPage comes back empty, further scroll callbacks do
                    // nothing.
                    if (nextPage.isNotEmpty()) {
                        showLoadMore()
                        viewModel.loadMoreMovies(nextPage)
                    }
                }
            }
        binding.epoxyGenreMovieDetail.addOnScrollListener(endlessRecyclerViewScrollListener)
        binding.toolbarGenreMovieDetail.setNavigationOnClickListener {
            parentFragmentManager.popBackStack()
        }


        moviesController.setOnItemMovieClick(object : ItemMovieClickListener {
            override fun onItemClick(
                movie: Movie,
                type: BlockMovie.BlockMovieType,
            ) {
                val navigateToDetail = {
                    MovieDetailFragment.navigateToMovieDetailFragment(
                        parentFragmentManager,
                        movie,
                        type
                    )
                }
                // With an activity, navigation is handed to the interstitial module as its
                // callback, and the second lambda reloads an ad only while a context is still
                // attached. Without an activity, the elvis branch navigates at once, with no ad.
                activity?.let {
                    interstitialModule.showWithTimer(it, navigateToDetail) {
                        context?.let { interstitialModule.load(it) }
                    }
                } ?: navigateToDetail.invoke()
            }
        })

    }


    override fun initialVariable() {
        gridLayoutManager = GridLayoutManager(context, 3)
        binding.epoxyGenreMovieDetail.also {
            it.layoutManager = gridLayoutManager
            // The controller's spanSizeLookup lets each of its models choose how many of the three
            // columns it fills.
            gridLayoutManager.spanSizeLookup = moviesController.spanSizeLookup
            it.adapter = moviesController.adapter
        }
    }

    override fun initialViewComponent() {
        binding.apply {
            toolbarGenreMovieDetail.title = genre?.title
            Glide.with(this@GenreMovieDetailFragment).load(R.drawable.content_placeholder)
                .into(loadingBanner)
        }
        subscribeUI()
        loadAds()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Anime9Parser.page is shared static state, not tied to this view, so it is set back to 1
        // when this fragment is destroyed.
        Anime9Parser.page = 1
    }


    private fun loadAds() {
        val module =
            BannerModule(getString(R.string.admob_banner))
        module.adLoadFail {
            // A failed banner hides the whole top banner container rather than leaving an empty
            // slot.
            binding.layoutBannerTop.isGone = true
        }
        module.adLoaded(object : AdLoadedAction<View> {
            override fun adLoaded(ad: View) {
                binding.bannerLayout.run {
                    // Clearing first keeps a repeated adLoaded callback from stacking several ad
                    // views.
                    removeAllViews()
                    addView(ad)
                }
            }
        })
        module.load(requireContext())
    }


    private fun subscribeUI() {
        // The flow is collected on Dispatchers.IO, but LiveData delivers to the observer on the
        // main thread. Tying it to viewLifecycleOwner stops delivery once the view is destroyed,
        // so binding is not touched afterwards.
        viewModel.uiState.asLiveData(Dispatchers.IO).observe(viewLifecycleOwner, Observer(::setContentView))
    }

    private fun setContentView(uiState: GenreDetailState) {
        when (uiState) {
            is GenreDetailState.FirstLoad -> {
                binding.shimmerFrameLayout.startShimmer()
                return
            }

            is GenreDetailState.Success -> {
                binding.shimmerFrameLayout.run {
                    stopShimmer()
                    isGone = true
                }
                // Success replaces the whole list, while LoadMoreSuccess below appends to it. Both
                // store the new nextPage before the list changes.
                nextPage = uiState.data.nextPage
                moviesController.updateMovies(uiState.data.movies)
                return
            }

            is GenreDetailState.LoadMoreSuccess -> {
                hideLoadMore()
                nextPage = uiState.data.nextPage
                moviesController.addMovies(uiState.data.movies)
                return
            }

            else -> {
                binding.shimmerFrameLayout.run {
                    stopShimmer()
                    isGone = true
                }
                hideLoadMore()
            }
        }
    }

    private fun showLoadMore() {
        // The rebuild shows the loading row straight away, before the view model's request
        // completes.
        moviesController.setHasMoreToLoad(true)
        moviesController.requestModelBuild()
    }

    private fun hideLoadMore() {
        moviesController.setHasMoreToLoad(false)
        // An empty or failed page brings no addMovies rebuild, so the row is removed here.
        moviesController.requestModelBuild()
    }

}
