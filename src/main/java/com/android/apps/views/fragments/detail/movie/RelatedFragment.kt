/*
 * Shows the related movies carried in the fragment arguments and, on tap, opens the movie detail
 * screen. When an activity is available, an interstitial ad with a timer is shown first.
 * newInstance writes the arguments that the lazy properties read back under the same keys.
 */
package com.android.apps.views.fragments.detail.movie

import androidx.core.os.bundleOf
import com.android.apps.R
import com.android.apps.components.ads.InterstitialModule
import com.android.apps.databinding.FragmentRelatedBinding
import com.android.apps.epoxy.controllers.MoviesController
import com.android.apps.extensions.toast
import com.android.apps.model.BlockMovie
import com.android.apps.model.Movie
import com.android.apps.model.Related
import com.android.apps.views.fragments.BaseFragment

class RelatedFragment : BaseFragment<FragmentRelatedBinding>() {

  /**
   * Missing arguments give an empty list, so the screen shows no items rather than failing.
   */
  private val related by lazy { arguments?.getParcelableArrayList<Movie>("KEY_RELATED") ?: emptyList<Movie>() }

  private val titleFragment by lazy { arguments?.getString("KEY_TITLE") ?: "" }

  private val movieController by lazy {
    MoviesController(
      isLongClick = false
    )
  }

  private val interstitialModule by lazy { InterstitialModule.getInstance(requireContext()) }

  override fun getFragmentTitle(): String = titleFragment

  override fun eventListener() {

    movieController.setOnItemMovieClick { movie: Movie, type: BlockMovie.BlockMovieType ->
      parentFragment?.let {
        // Kept as a lambda so it can run after the ad closes, or at once when no activity is
        // attached.
        val openMovieDetailFragment = {
          MovieDetailFragment.navigateToMovieDetailFragment(
            fragmentManager = it.parentFragmentManager,
            movie = movie,
            type = type
          )
        }
        // onLoadAd reloads the ad only while a context is still available.
        activity?.let { currentActivity ->
          interstitialModule.showWithTimer(
            activity = currentActivity,
            onClose = openMovieDetailFragment,
            onLoadAd = {
              context?.let { interstitialModule.load(context = it) }
            }
          )
        } ?: openMovieDetailFragment()
      } ?: context?.toast(message = getString(R.string.text_an_error_occurred))

    }
  }

  override fun initialViewComponent() {
    // The adapter is attached before movies are added, so the list renders into the bound view.
    binding.epoxyRelated.setAdapter(movieController.adapter)
    movieController.addMovies(list = related)
  }

  companion object {

    /**
     * related and titleFragment are kept in the arguments, so they are restored after the
     * fragment is recreated.
     */
    fun newInstance(title: String, related: List<Related>) = RelatedFragment().apply {
      // Keys must match those read by related and titleFragment.
      arguments = bundleOf("KEY_TITLE" to title, "KEY_RELATED" to ArrayList(related.map {
        with(it) {
          // Only id, thumbnail, name, and url are carried over; all other Movie fields
          // keep their defaults.
          Movie(
            id = id,
            thumbnail = thumbnail,
            name = name,
            url = url
          )
        }
      }))
    }

  }
}
