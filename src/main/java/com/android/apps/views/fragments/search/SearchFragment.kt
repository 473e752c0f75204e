/*
 * Shows search results for a query passed in the fragment arguments as a three-column grid, driven
 * by the states that SearchViewModel emits. initialViewComponent sets up the grid and adapter and
 * starts observing state. eventListener reads gridLayoutManager, so it must run after that setup.
 * State updates and the scroll listener share nextPage: updates store the cursor, and the listener
 * only asks for more while it is non-empty. Tapping a movie goes through an interstitial before
 * opening the detail screen.
 */
package com.android.apps.views.fragments.search

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.GridLayoutManager

import com.android.apps.components.ads.InterstitialModule
import com.android.apps.components.recyclerview.EndlessRecyclerViewScrollListener
import com.android.apps.databinding.FragmentSearchBinding
import com.android.apps.epoxy.controllers.MoviesController
import com.android.apps.model.BlockMovie
import com.android.apps.model.Movie
import com.android.apps.utils.listener.ItemMovieClickListener
import com.android.apps.views.fragments.BaseFragment
import com.android.apps.views.fragments.detail.movie.MovieDetailFragment

import kotlinx.coroutines.Dispatchers

class SearchFragment : BaseFragment<FragmentSearchBinding>() {

    private val moviesController = MoviesController(false)
    private lateinit var gridLayoutManager: GridLayoutManager
    /**
     * Falls back to an empty string when there are no arguments or the key is absent, so both the
     * title and the view model factory always receive a non-null query.
     */
    private val searchString: String by lazy { arguments?.getString("KEY_SEARCH_STRING") ?: "" }
    /**
     * Paging cursor from the latest result; while it is empty, onLoadMore requests nothing.
     */
    private var nextPage: String = ""

    private val interstitialModule by lazy {
        InterstitialModule.getInstance(requireContext())
    }

    /**
     * The factory reads searchString, which newInstance keeps in the arguments, when the view model
     * is first accessed.
     */
    private val viewModel: SearchViewModel by viewModels { SearchViewModel.Factory(searchString) }

    companion object {
        fun newInstance(searchString: String): SearchFragment {
            val fragment = SearchFragment()
            fragment.arguments = bundleOf("KEY_SEARCH_STRING" to searchString)

            return fragment
        }
    }

    override fun eventListener() {
        binding.toolbarSearchFragment.setNavigationOnClickListener {
            parentFragmentManager.popBackStack()
        }

        // Passing gridLayoutManager here reads a lateinit property, which throws if
        // initialViewComponent has not assigned it yet.
        val endlessRecyclerViewScrollListener =
            object : EndlessRecyclerViewScrollListener(gridLayoutManager) {
                override fun onLoadMore(page: Int) {
                    if (nextPage.isNotEmpty()) {
                        showLoadMore()
                        viewModel.loadMoreMovies(nextPage)
                    }
                }
            }

        binding.epoxyMoviesSearch.addOnScrollListener(endlessRecyclerViewScrollListener)

        moviesController.setOnItemMovieClick(object : ItemMovieClickListener {
            override fun onItemClick(movie: Movie, type: BlockMovie.BlockMovieType) {
                val action = {
                    MovieDetailFragment.navigateToMovieDetailFragment(
                        parentFragmentManager,
                        movie,
                        type
                    )
                }

                implementInterstitial(action)
            }
        })
    }

    override fun initialViewComponent() {
        binding.toolbarSearchFragment.title = searchString

        gridLayoutManager = GridLayoutManager(context, 3)
        binding.epoxyMoviesSearch.layoutManager = gridLayoutManager
        // Uses the controller's lookup so each model decides how many of the three columns it
        // spans.
        gridLayoutManager.spanSizeLookup = moviesController.spanSizeLookup
        binding.epoxyMoviesSearch.adapter = moviesController.adapter
        subscribeUI()
    }

    private fun subscribeUI() {
        // The flow is collected on Dispatchers.IO, and observing with viewLifecycleOwner stops
        // updates once the view is destroyed.
        viewModel.uiState.asLiveData(Dispatchers.IO).observe(viewLifecycleOwner) { uiState ->
            updateByUIState(uiState)
        }
    }

    private fun updateByUIState(uiState: SearchViewState) {
        when (uiState) {
            is SearchViewState.Error -> {
                binding.shimmerFrameLayout.run {
                    stopShimmer()
                    visibility = View.GONE
                }
                hideLoadMore()
            }
            is SearchViewState.FirstLoad -> binding.shimmerFrameLayout.startShimmer()
            is SearchViewState.Success -> {
                binding.shimmerFrameLayout.run {
                    stopShimmer()
                    visibility = View.GONE
                }
                // Overwrites the cursor on each success, so an empty value from the last page
                // stops further loading.
                nextPage = uiState.data.nextPage
                moviesController.updateMovies(uiState.data.movies)
            }
            is SearchViewState.LoadMoreSuccess -> {
                hideLoadMore()
                nextPage = uiState.data.nextPage
                moviesController.addMovies(uiState.data.movies)
            }
            else -> {}
        }
    }

    private fun hideLoadMore() {
        moviesController.setHasMoreToLoad(false)
    }

    private fun showLoadMore() {
        moviesController.setHasMoreToLoad(true)
        // Rebuilds the models so the footer appears before the next page arrives.
        moviesController.requestModelBuild()
    }

    // Shows an interstitial before running the action; without an activity the action runs directly.
    private fun implementInterstitial(action: () -> Unit) {
        activity?.run {
            interstitialModule.showWithTimer(this, action) {
                // Loads another interstitial afterwards if the fragment still has a context.
                context?.let { interstitialModule.load(it) }
            }
        } ?: action()
    }
}
