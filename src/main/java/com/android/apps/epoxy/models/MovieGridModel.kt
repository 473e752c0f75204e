/*
 * Epoxy model for a movie grid cell. bind fills in the title, duration and thumbnail, shows a tick
 * when movieSelected is true, and attaches the optional click and long-click listeners to the root
 * view. unbind clears those listeners so a recycled cell carries none into its next binding. The
 * type attribute is not read by bind, but as an Epoxy attribute it still counts in the generated
 * model's equality.
 */
package com.android.apps.epoxy.models

import android.view.View

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.android.apps.R
import com.android.apps.databinding.ItemMovieGridBinding
import com.android.apps.epoxy.helpers.ViewBindingEpoxyModelWithHolder
import com.android.apps.epoxy.helpers.ViewBindingHolder
import com.android.apps.extensions.buildGlideImageUrl
import com.android.apps.extensions.glideLoadImage
import com.android.apps.model.BlockMovie
import com.android.apps.model.Movie

@EpoxyModelClass(layout = R.layout.item_movie_grid)
abstract class MovieGridModel : ViewBindingEpoxyModelWithHolder<ItemMovieGridBinding>() {

    @EpoxyAttribute
    lateinit var movie: Movie

    @EpoxyAttribute
    var clickListener: View.OnClickListener? = null

    @EpoxyAttribute
    var longClickListener: View.OnLongClickListener? = null

    @EpoxyAttribute
    var movieSelected: Boolean = false

    @EpoxyAttribute
    var type: BlockMovie.BlockMovieType = BlockMovie.BlockMovieType.SERIES

    override fun ItemMovieGridBinding.bind() {
        movieTitle.text = movie.name
        duration.text = movie.duration
        imageAnimeThumbnail.glideLoadImage(movie.thumbnail.buildGlideImageUrl(), 24)
        if(movieSelected) tick.visibility = View.VISIBLE
        else tick.visibility = View.INVISIBLE
        root.setOnClickListener(clickListener)
        // Like clickListener, a null long-click listener clears one left from a prior binding.
        root.setOnLongClickListener(longClickListener)

    }

    override fun unbind(holder: ViewBindingHolder) {
        super.unbind(holder)
        holder.viewBinding.root.setOnClickListener(null)
        // Only clears long-click when this model set one; bind has already cleared it otherwise.
        longClickListener?.let { holder.viewBinding.root.setOnLongClickListener(null) }
    }
}
