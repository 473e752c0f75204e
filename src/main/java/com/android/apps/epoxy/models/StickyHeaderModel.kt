/*
 * Epoxy model for a sticky list header that shows its alphabet text in the header title on bind.
 */
package com.android.apps.epoxy.models

import com.airbnb.epoxy.EpoxyAttribute
import com.android.apps.databinding.ItemStickyHeaderBinding
import com.android.apps.epoxy.helpers.ViewBindingEpoxyModelWithHolder

abstract class StickyHeaderModel : ViewBindingEpoxyModelWithHolder<ItemStickyHeaderBinding>() {
    @EpoxyAttribute
    lateinit var alphabet: String

    override fun ItemStickyHeaderBinding.bind() {
        titleHeader.text = alphabet
    }
}
