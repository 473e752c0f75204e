/*
 * Shows the saved favorites as a list, newest first, and opens a movie's detail screen on tap,
 * possibly after an interstitial ad. The view model supplies a Realm-backed flow.
 * initialViewComponent observes it, and each result set is sorted and handed to the epoxy
 * controller, whose adapter initialVariable attaches to the list. eventListener wires the
 * toolbar's back button and item clicks.
 */
package com.android.apps.views.fragments.detail.favorite

import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import com.android.apps.R
import com.android.apps.components.ads.InterstitialModule
import com.android.apps.databinding.FragmentMovieDbBinding
import com.android.apps.epoxy.controllers.MoviesController
import com.android.apps.model.BlockMovie
import com.android.apps.model.Favorite
import com.android.apps.views.fragments.BaseFragment
import com.android.apps.views.fragments.detail.movie.MovieDetailFragment
import io.realm.RealmResults
import io.realm.Sort

class FavoriteFragment : BaseFragment<FragmentMovieDbBinding>() {

    private val viewModel by viewModels<FavoriteViewModel>(factoryProducer = { FavoriteViewModel.Factory() })

    /**
     * Lazy because requireContext only succeeds once the fragment is attached, so the instance is
     * looked up on first use.
     */
    private val interstitialModule by lazy { InterstitialModule.getInstance(requireContext()) }

    /**
     * One controller per fragment instance, shared by the click handler and the list adapter.
     */
    private val animesController = MoviesController(false)

    private fun setContentView(data: RealmResults<Favorite>) {
        // Sorting uses the date property's name as the Realm field, newest first. Any favorite
        // whose movie is null throws here.
        animesController.updateMovies(data.sort(Favorite::date.name, Sort.DESCENDING).map { it.movie!! })
    }

    override fun eventListener() {
        binding.apply {
            toolbarRecentlyOrFavorite.apply {
                setNavigationOnClickListener {
                    // Back navigation just pops this fragment off the parent's back stack.
                    parentFragmentManager.popBackStack()
                }
            }
        }
        animesController.setOnItemMovieClick { movie, _ ->
            val callback = {
                MovieDetailFragment.navigateToMovieDetailFragment(
                    parentFragmentManager,
                    movie,
                    type = BlockMovie.BlockMovieType.DB
                )
            }
            // Without an attached activity no interstitial can be shown, so navigate directly
            if (activity != null)
                interstitialModule.apply {
                    // Navigation is passed as onClose, so it runs only after the ad closes. The
                    // next ad loads only if the fragment still has a context.
                    showWithTimer(
                        activity = requireActivity(),
                        onClose = callback,
                        onLoadAd = { context?.let { load(it) } }
                    )
                }
            else
                callback()
        }
    }

    override fun initialVariable() {
        binding.apply {
            toolbarRecentlyOrFavorite.apply {
                title = getString(R.string.text_favorite)
            }
            epoxyRecentlyOrFavorite.apply {
                adapter = animesController.adapter
            }
        }
    }

    override fun initialViewComponent() {
        // Observing with the view as owner stops updates when the view is destroyed. Each Realm
        // change re-sorts and replaces the whole list.
        viewModel.flowFavorites.asLiveData().observe(viewLifecycleOwner) {
            // Each emission replaces the controller's whole movie list.
            setContentView(it)
        }
    }
}
