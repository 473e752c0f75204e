/*
 * Shows the viewing history as a movie list and lets the user delete selected entries or the whole
 * history. The toolbar menu's delete action picks between two confirmation dialogs, depending on
 * whether the list controller holds a selection. Both deletions go through HistoryViewModel. A
 * collected flow of Realm results feeds the controller with the newest movies first. Tapping a
 * movie routes navigation through an interstitial ad when an activity is attached.
 */
package com.android.apps.views.fragments.detail.history

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import com.android.apps.R
import com.android.apps.components.ads.InterstitialModule
import com.android.apps.databinding.FragmentMovieDbBinding
import com.android.apps.epoxy.controllers.MoviesController
import com.android.apps.extensions.onConfirmed
import com.android.apps.extensions.onDenied
import com.android.apps.extensions.toast
import com.android.apps.model.BlockMovie
import com.android.apps.utils.confirm
import com.android.apps.views.fragments.BaseFragment
import com.android.apps.views.fragments.detail.movie.MovieDetailFragment
import io.realm.Sort

class HistoryFragment : BaseFragment<FragmentMovieDbBinding>() {

    private val animesController = MoviesController(true)

    private val viewModel: HistoryViewModel by viewModels { HistoryViewModel.Factory() }

    /**
     * Lazy, so requireContext is first called on the first movie tap rather than at construction,
     * when no context exists yet.
     */
    private val interstitialModule: InterstitialModule by lazy {
        InterstitialModule.getInstance(requireContext())
    }

    override fun initialVariable() {
        binding.toolbarRecentlyOrFavorite.apply {
            title = getString(R.string.text_recently)
        }
        // The list renders whatever the controller builds, so later updateMovies calls repaint it
        // without touching the view again.
        binding.epoxyRecentlyOrFavorite.adapter = animesController.adapter
    }

    override fun eventListener() {

        binding.toolbarRecentlyOrFavorite.apply {
            setNavigationOnClickListener {
                parentFragmentManager.popBackStack()
            }
            setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.delete_history -> {
                        // A non-empty selection means deleting only those movies; an empty one
                        // falls through to clearing everything.
                        if (animesController.getAnimeSelected().isNotEmpty()) {
                            confirm(
                                requireContext(),
                                getString(R.string.text_delete_these_item),
                                getString(R.string.text_would_you_like_to_delete_these_item)
                            ).onConfirmed {
                                // Passes the controller's current selection; the selection is not
                                // cleared here, so the list relies on the observer below to reset
                                // it when new results arrive.
                                viewModel.deleteHistoryItems(animesController.getAnimeSelected())
                                this@HistoryFragment.context?.toast(messageId = R.string.text_delete_successfully)
                            }.onDenied {
                                // On denial the selection is dropped and the models rebuilt so the
                                // selection state disappears from the list.
                                animesController.clearAnimeSelected()
                                animesController.requestModelBuild()
                            }.show()
                        } else {
                            AlertDialog.Builder(requireContext())
                                .setMessage(R.string.text_do_you_want_to_delete_history)
                                .setNegativeButton(R.string.text_no) { dialog, _ ->
                                    dialog.dismiss()
                                }
                                .setPositiveButton(R.string.text_yes) { dialog, _ ->
                                    viewModel.deleteHistory()
                                    this@HistoryFragment.context?.toast(messageId = R.string.text_delete_successfully)
                                    dialog.dismiss()
                                }
                                .create()
                                .show()
                        }
                    }
                }
                // Returns true for every menu item, including ids other than delete_history, so
                // every click is reported as handled.
                true
            }
        }

        animesController.setOnItemMovieClick { movie, _ ->
            val navigateToDetail = {
                MovieDetailFragment.navigateToMovieDetailFragment(
                    parentFragmentManager,
                    movie,
                    BlockMovie.BlockMovieType.DB
                )
            }

            // With an activity, navigation is handed to the ad module as the callback to run, and
            // the second lambda reloads an ad only if a context is still attached; with no
            // activity the detail screen opens directly.
            activity?.let { activity ->
                interstitialModule.showWithTimer(
                    activity,
                    navigateToDetail,
                    {
                        context?.let { interstitialModule.load(it) }
                    }
                )
            } ?: navigateToDetail()
        }


    }


    override fun initialViewComponent() {
        binding.toolbarRecentlyOrFavorite.inflateMenu(R.menu.menu_history)

        // Observing with the fragment itself as owner keeps updates flowing for the fragment's
        // lifecycle.
        viewModel.getFlowHistories().asLiveData().observe(this) {
            // Each emission resets the selection, so entries that were deleted cannot stay
            // selected.
            animesController.clearAnimeSelected()
            // Newest entries first
            val lists = it.sort("date", Sort.DESCENDING).map { history ->
                history.movie!!
            }
            animesController.updateMovies(lists)

        }
    }
}
