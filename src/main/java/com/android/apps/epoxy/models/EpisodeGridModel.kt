/*
 * Epoxy model that shows one episode as a grid cell. bind writes the episode's one-based number,
 * text color and typeface into the cell's label and attaches the click listener to the root.
 * unbind detaches that listener so a recycled cell does not keep it.
 */
package com.android.apps.epoxy.models

import android.view.View

import androidx.core.content.ContextCompat

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.android.apps.R
import com.android.apps.databinding.ItemEpisodeGridBinding
import com.android.apps.epoxy.helpers.ViewBindingEpoxyModelWithHolder
import com.android.apps.epoxy.helpers.ViewBindingHolder
import com.android.apps.model.Episode

@EpoxyModelClass(layout = R.layout.item_episode_grid)
abstract class EpisodeGridModel : ViewBindingEpoxyModelWithHolder<ItemEpisodeGridBinding>() {
    @EpoxyAttribute
    lateinit var episode: Episode

    @EpoxyAttribute
    lateinit var clickListener: View.OnClickListener

    /**
     * A color resource id, resolved through ContextCompat.getColor at bind time, not a raw color
     * value.
     */
    @EpoxyAttribute
    var colorEpisode: Int = 0

    @EpoxyAttribute
    var typefaceEpisode: Int = 0

    override fun ItemEpisodeGridBinding.bind() {
        // The index is zero-based, so index 0 is displayed as "1".
        episodeAnime.text = (episode.index+1).toString()
        episodeAnime.setTextColor(
            ContextCompat.getColor(
                episodeAnime.context,
                colorEpisode)
        )

        episodeAnime.setTypeface(null,typefaceEpisode)
        root.setOnClickListener(clickListener)
    }

    override fun unbind(holder: ViewBindingHolder) {
        super.unbind(holder)
        holder.viewBinding.root.setOnClickListener(null)
    }

}
