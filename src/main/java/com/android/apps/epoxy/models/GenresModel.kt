/*
 * Epoxy model for one genre item. bind shows the genre's title and attaches the click listener to
 * the whole row. unbind sets the listener back to null so a recycled row does not fire a listener
 * from an earlier genre.
 */
package com.android.apps.epoxy.models

import android.view.View

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.android.apps.R
import com.android.apps.databinding.ItemGenreBinding
import com.android.apps.epoxy.helpers.ViewBindingEpoxyModelWithHolder
import com.android.apps.epoxy.helpers.ViewBindingHolder
import com.android.apps.model.Genre

@EpoxyModelClass(layout = R.layout.item_genre)
abstract class GenresModel : ViewBindingEpoxyModelWithHolder<ItemGenreBinding>() {

    @EpoxyAttribute
    lateinit var genre: Genre

    @EpoxyAttribute
    lateinit var clickListener: View.OnClickListener

    override fun ItemGenreBinding.bind() {
        titleGenre.text = genre.title
        root.setOnClickListener(clickListener)
    }

    override fun unbind(holder: ViewBindingHolder) {
        super.unbind(holder)
        holder.viewBinding.root.setOnClickListener(null)
    }

}
