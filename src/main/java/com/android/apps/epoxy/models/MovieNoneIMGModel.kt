/*
 * Epoxy model for a movie shown by name only, with no thumbnail. bind sets the name and the
 * optional root click listener, where null clears any listener a recycled view still holds. unbind
 * clears the listener again when the view is detached.
 */
package com.android.apps.epoxy.models

import android.view.View

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.android.apps.R
import com.android.apps.databinding.ItemMovieNoneThumbnailBinding
import com.android.apps.epoxy.helpers.ViewBindingEpoxyModelWithHolder
import com.android.apps.epoxy.helpers.ViewBindingHolder
import com.android.apps.model.BlockMovie
import com.android.apps.model.Movie

@EpoxyModelClass(layout = R.layout.item_movie_none_thumbnail)
abstract class MovieNoneIMGModel : ViewBindingEpoxyModelWithHolder<ItemMovieNoneThumbnailBinding>() {

    @EpoxyAttribute
    lateinit var anime: Movie

    @EpoxyAttribute
    var clickListener: View.OnClickListener? = null

    /**
     * Not read by bind. The default here is ONGOING_POPULAR, while MovieGridModel defaults to
     * SERIES.
     */
    @EpoxyAttribute
    var type: BlockMovie.BlockMovieType = BlockMovie.BlockMovieType.ONGOING_POPULAR

    override fun ItemMovieNoneThumbnailBinding.bind() {
        nameAnimeNoneImg.text = anime.name
        root.setOnClickListener(clickListener)
    }

    override fun unbind(holder: ViewBindingHolder) {
        super.unbind(holder)
        holder.viewBinding.root.setOnClickListener(null)
    }

}
