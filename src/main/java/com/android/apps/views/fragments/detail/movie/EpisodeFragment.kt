/*
 * Shows a movie's episodes in a recycler view that switches between a one-column list and a
 * five-column grid, with the current episode highlighted. The view type comes from a settings
 * flow, and the list is rebuilt both when that setting emits and when the history query emits.
 * initialViewComponent creates the layout manager before registering both observers, so span
 * changes reach it. A tap saves the movie to history if needed and opens playback, with an
 * interstitial shown on alternate taps.
 */
package com.android.apps.views.fragments.detail.movie

import android.content.Context
import android.graphics.Typeface
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.GridLayoutManager
import com.android.apps.R
import com.android.apps.components.ads.InterstitialModule
import com.android.apps.components.decoration.CustomItemDecoration
import com.android.apps.components.settings.SettingModule
import com.android.apps.databinding.FragmentEpisodeBinding
import com.android.apps.epoxy.models.EpisodeGridModel_
import com.android.apps.epoxy.models.EpisodeModel_
import com.android.apps.extensions.clearItemDecoration
import com.android.apps.model.Episode
import com.android.apps.model.Movie
import com.android.apps.views.activities.play.PlayFragment
import com.android.apps.views.fragments.BaseFragment

class EpisodeFragment : BaseFragment<FragmentEpisodeBinding>() {

    /**
     * Lazy because requireContext only works once the fragment is attached.
     */
    private val decorator by lazy {
        CustomItemDecoration(
            requireContext()
        )
    }
    /**
     * Null until initialViewComponent runs; kept so the span count can change when the view type
     * switches.
     */
    private var gridLayoutManager: GridLayoutManager? = null
    private val settingModule by lazy { SettingModule.getInstance() }
    private val interstitialModule by lazy { InterstitialModule.getInstance(requireContext()) }

    val movie: Movie? by lazy { arguments?.getParcelable<Movie>("KEY_MOVIE") }

    private val titleFragment: String by lazy { arguments?.getString("KEY_TITLE") ?: "" }

    /**
     * The factory is keyed by the movie id, or an empty string when no movie argument was passed.
     */
    private val viewModel: DetailViewModel by viewModels(factoryProducer = { DetailViewModel.Factory(movie?.id ?: "") })

    override fun getFragmentTitle(): String = titleFragment

    override fun initialViewComponent() {
        gridLayoutManager = GridLayoutManager(requireContext(), 1)
        binding.epoxyEpisode.layoutManager = gridLayoutManager
        binding.epoxyEpisode.itemAnimator = null

        addViewTypeChange()
        addChangeRealmHistory()
    }

    private fun addChangeRealmHistory() {
        // When history emits, episodes come from the first stored entry rather than the argument;
        // an empty result leaves the list as it is.
        viewModel.isInHistory().asLiveData()
            .observe(viewLifecycleOwner) { data ->
                data.firstOrNull()?.movie?.episodes?.let { setViewEpisode(it, settingModule.viewTypeEpisode) }
            }
    }

    private fun addViewTypeChange() {
        settingModule.flowViewTypeEpisode.asLiveData()
            .observe(viewLifecycleOwner) {
                // The setting is stored as an enum name, and valueOf throws on any name
                // EpisodeViewType lacks.
                setViewTypeEpisode(Episode.EpisodeViewType.valueOf(it))
            }
    }

    private fun setViewEpisode(data: List<Episode>, type: Episode.EpisodeViewType) {
        binding.epoxyEpisode.setModels(
            data.map {

                // An episode whose index equals currentEpisode is drawn in accent colour and bold;
                // for example, with currentEpisode 3 only index 3 stands out.
                val colorEpisode = if (viewModel.currentEpisode == it.index) R.color.colorAccent else R.color.colorBlack_70
                val typefaceEpisode = if (viewModel.currentEpisode == it.index) Typeface.BOLD else Typeface.NORMAL

                if (type == Episode.EpisodeViewType.LIST) {

                    // The episode index is the model id, which lets setModels match rows across
                    // rebuilds.
                    EpisodeModel_()
                        .id(it.index)
                        .episode(it)
                        .colorEpisode(colorEpisode)
                        .typefaceEpisode(typefaceEpisode)
                        .clickListener { view ->
                            if (settingModule.isSupportCountry) {
                                // Taps do nothing unless isSupportCountry is true; the movie is
                                // saved to history only if it is not already there, then playback
                                // opens at the tapped index.
                                if (!viewModel.isInHistory(movie!!.id)) {
                                    viewModel.saveHistory(movie!!)
                                }
                                navigatePlayActivity(view.context, movie!!.id, it.index)
                            }
                        }

                } else {

                    // The grid cell behaves exactly like the list row, only with a different
                    // model.
                    EpisodeGridModel_()
                        .id(it.index)
                        .episode(it)
                        .colorEpisode(colorEpisode)
                        .typefaceEpisode(typefaceEpisode)
                        .clickListener { view ->
                            if (settingModule.isSupportCountry) {
                                if (!viewModel.isInHistory(movie!!.id)) {
                                    viewModel.saveHistory(movie!!)
                                }
                                navigatePlayActivity(view.context, movie!!.id, it.index)
                            }
                        }

                }

            }
        )

        // A negative current episode falls back to the first row, since scrollToPosition
        // needs a non-negative index.
        val position = viewModel.currentEpisode.takeIf { it > -1 } ?: 0
        binding.epoxyEpisode.scrollToPosition(position)
    }

    private fun setViewTypeEpisode(viewType: Episode.EpisodeViewType) {
        when (viewType) {
            Episode.EpisodeViewType.LIST -> {
                // List mode uses one column with the spacing decoration, while grid mode uses five
                // columns and removes all decorations.
                gridLayoutManager?.spanCount = 1
                binding.epoxyEpisode.addItemDecoration(decorator)
            }
            Episode.EpisodeViewType.GRID -> {
                gridLayoutManager?.spanCount = 5
                binding.epoxyEpisode.clearItemDecoration()
            }
            else -> {
            }
        }
        // After the layout change, rows are rebuilt from the argument's episodes.
        movie?.episodes?.let { setViewEpisode(it, viewType) }
    }

    private fun navigatePlayActivity(context: Context, id: String, position: Int) {
        // The flag is true when the shared counter is even, so taps with counter 0, 2, 4 pass true
        // and those with 1, 3 pass false.
        interstitialModule
            .show(
                requireActivity(),
                InterstitialModule.counterPlayActivity % 2 == 0,
                { PlayFragment.navigateToPlayActivity(parentFragmentManager, id, position) },
                { interstitialModule.load(context) }
            )
        // Incremented on every tap, whatever show did, and shared by all fragment instances.
        InterstitialModule.counterPlayActivity++
    }

    companion object {

        /**
         * Title and movie are kept in the arguments, so they are restored if the system recreates
         * the fragment.
         */
        fun newInstance(title: String, data: Movie): EpisodeFragment {
            val episodeFragment = EpisodeFragment()
            // These keys must match the ones read by the movie and titleFragment properties.
            episodeFragment.arguments = bundleOf("KEY_TITLE" to title, "KEY_MOVIE" to data)
            return episodeFragment
        }
    }
}
