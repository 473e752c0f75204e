/*
 * Epoxy model for an episode row that shows the episode title. bind sets the title text, resolves
 * colorEpisode as a color resource for the text color, applies typefaceEpisode as the style, and
 * sets the root click listener. unbind clears that listener before the view is reused.
 */
package com.android.apps.epoxy.models

import android.view.View

import androidx.core.content.ContextCompat

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.android.apps.R
import com.android.apps.databinding.ItemEpisodeBinding
import com.android.apps.epoxy.helpers.ViewBindingEpoxyModelWithHolder
import com.android.apps.epoxy.helpers.ViewBindingHolder
import com.android.apps.model.Episode

@EpoxyModelClass(layout = R.layout.item_episode)
abstract class EpisodeModel : ViewBindingEpoxyModelWithHolder<ItemEpisodeBinding>() {

    @EpoxyAttribute
    lateinit var episode: Episode

    @EpoxyAttribute
    lateinit var clickListener: View.OnClickListener

    @EpoxyAttribute
    var colorEpisode: Int = 0

    @EpoxyAttribute
    var typefaceEpisode: Int = 0

    override fun ItemEpisodeBinding.bind() {
        titleEpisode.text = episode.title
        titleEpisode.setTextColor(ContextCompat.getColor(titleEpisode.context, colorEpisode))

        // With a null typeface, the title uses the default font family in the given style, so a
        // style of 0 gives plain text.
        titleEpisode.setTypeface(null,typefaceEpisode)
        root.setOnClickListener(clickListener)
    }

    override fun unbind(holder: ViewBindingHolder) {
        super.unbind(holder)
        holder.viewBinding.root.setOnClickListener(null)
    }

}
