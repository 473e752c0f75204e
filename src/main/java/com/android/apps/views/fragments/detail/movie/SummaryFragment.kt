/*
 * Shows a movie's summary text and, once a current episode is known, a recently played row that
 * opens playback after an interstitial ad. The title, summary and movie id come from the argument
 * bundle that newInstance builds, and the id is handed to the DetailViewModel factory. The
 * fragment overrides BaseFragment hooks: initialVariable fills the episode row from
 * viewModel.anime, and initialViewComponent sets the summary and starts observing history so the
 * row is filled again whenever an entry arrives.
 */
package com.android.apps.views.fragments.detail.movie

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import com.android.apps.R
import com.android.apps.components.ads.InterstitialModule
import com.android.apps.components.settings.SettingModule
import com.android.apps.databinding.FragmentSummaryBinding
import com.android.apps.model.History
import com.android.apps.model.Movie
import com.android.apps.repository.config.ConfigRepository
import com.android.apps.views.activities.play.PlayFragment
import com.android.apps.views.fragments.BaseFragment
import com.bumptech.glide.Glide

class SummaryFragment : BaseFragment<FragmentSummaryBinding>() {
    /**
     * Missing arguments fall back to empty strings, so a missing summary is later shown as "N/A".
     */
    private val titleFragment by lazy { arguments?.getString("KEY_TITLE") ?: "" }
    private val summary by lazy { arguments?.getString("KEY_SUMMARY") ?: "" }
    private val idMovie by lazy { arguments?.getString("KEY_ID_MOVIE") ?: "" }
    /**
     * The factory reads idMovie, so the arguments must be set before the view model is first used.
     */
    internal val viewModel: DetailViewModel by viewModels(factoryProducer = {
        DetailViewModel.Factory(
            idMovie
        )
    })

    internal val interstitialModule by lazy {
        InterstitialModule.getInstance(requireContext())
    }

    companion object {
        fun newInstance(
            title: String, summary: String, id: String
        ): SummaryFragment {
            val fragment = SummaryFragment()
            // These keys must match the ones read by the lazy fields above, or the fields fall
            // back to empty strings.
            fragment.arguments = bundleOf("KEY_TITLE" to title, "KEY_SUMMARY" to summary, "KEY_ID_MOVIE" to id)
            return fragment
        }
    }

    override fun eventListener() {
        this.binding.currentEpisode.setOnClickListener {
            // A tap does nothing unless the country check passes and the view model already holds
            // a movie.
            if (SettingModule.getInstance().isSupportCountry()) {
                val anime: Movie? = this.viewModel.anime
                if (anime != null) {
                    // The counter goes up after each show call, so the flag is true on every other
                    // tap: counter 0 gives true, 1 gives false and 2 gives true. The first
                    // callback opens playback at the view model's current episode. The second
                    // reloads an ad only while a context is still available.
                    interstitialModule.show(requireActivity(), InterstitialModule.counterPlayActivity % 2 == 0, {
                        PlayFragment.navigateToPlayActivity(
                            parentFragmentManager,
                            anime.id, this.viewModel.currentEpisode
                        )
                    }, {
                        context?.let { interstitialModule.load(it) }
                    })
                    // The counter lives on InterstitialModule, so all fragments share it.
                    InterstitialModule.counterPlayActivity++
                }
            }
        }
    }

    override fun getFragmentTitle(): String {
        return this.titleFragment
    }

    override fun initialVariable() {
        updateViewCurrentEpisode(this.viewModel.anime)
    }

    override fun initialViewComponent() {
        if (this.summary.isEmpty()) {
            this.binding.contentSummary.text = "N/A"
        } else {
            this.binding.contentSummary.text = this.summary
        }
        Glide.with(this).load(R.drawable.big_placeholder).into(this.binding.loadingNative)
        addChangeRealmHistory()
        loadAds()
    }

    private fun addChangeRealmHistory() {
        // The observer is tied to viewLifecycleOwner, so updates stop when the view is destroyed.
        // A history entry supplies the movie used for the episode row.
        this.viewModel.isInHistory().asLiveData().observe(viewLifecycleOwner) { results ->
            val history: History? = results.first(null)
            if (history != null) {
                updateViewCurrentEpisode(history.movie)
            }
        }
    }

    private fun updateViewCurrentEpisode(data: Movie?) {
        if (data != null) {
            val currentEpisode = this.viewModel.currentEpisode
            // A value of -1 means there is no current episode, and the size check keeps the index
            // in range. For example, 10 episodes allow indexes 0 through 9.
            if (currentEpisode != -1 && currentEpisode < data.episodes.size) {
                if (ConfigRepository.getInstance().config.testing != 4 && SettingModule.getInstance().isSupportCountry()) {
                    val title = data.episodes[currentEpisode]?.title
                    // The row is only ever made visible here, so a null or empty title leaves it
                    // as it was.
                    if (!title.isNullOrEmpty()) {
                        this.binding.viewRecentlyPlay.visibility = View.VISIBLE
                        this.binding.currentEpisode.text = title
                    }
                }
            }
        }
    }

    private fun loadAds() {
    }
}
