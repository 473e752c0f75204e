/*
 * Epoxy model for a block header with a title and a see-more link. The link is hidden when seeMore
 * is empty. seeMoreClick is applied on every bind, so a null value removes a listener left on a
 * reused view.
 */
package com.android.apps.epoxy.models

import android.view.View

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.android.apps.R
import com.android.apps.databinding.ItemHeaderBlockMovieBinding
import com.android.apps.epoxy.helpers.ViewBindingEpoxyModelWithHolder

@EpoxyModelClass(layout = R.layout.item_header_block_movie)
abstract class HeaderBlockMovieModel : ViewBindingEpoxyModelWithHolder<ItemHeaderBlockMovieBinding>() {

    @EpoxyAttribute
    lateinit var title: String

    @EpoxyAttribute
    var seeMoreClick: View.OnClickListener? = null

    @EpoxyAttribute
    lateinit var seeMore: String

    override fun ItemHeaderBlockMovieBinding.bind() {
        titleBlockAnime.text = title
        // Only whether seeMore is empty matters here; its text is never written to the view.
        if (seeMore.isEmpty()) moreAnime.visibility = View.GONE
        else moreAnime.visibility = View.VISIBLE
        moreAnime.setOnClickListener(seeMoreClick)
    }

}
