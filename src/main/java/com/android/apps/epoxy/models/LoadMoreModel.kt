/*
 * Epoxy model for a load-more row with no attributes, so bind leaves the inflated layout as it is.
 */
package com.android.apps.epoxy.models

import com.airbnb.epoxy.EpoxyModelClass
import com.android.apps.R
import com.android.apps.databinding.ItemLoadMoreBinding
import com.android.apps.epoxy.helpers.ViewBindingEpoxyModelWithHolder

@EpoxyModelClass(layout = R.layout.item_load_more)
abstract class LoadMoreModel : ViewBindingEpoxyModelWithHolder<ItemLoadMoreBinding>() {
    override fun ItemLoadMoreBinding.bind() {
    }
}
