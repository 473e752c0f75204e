/*
 * Epoxy model for an in-app ad card. It shows the ad's title, and tapping the store button passes
 * the ad's uri to goStore with the tapped view's context.
 */
package com.android.apps.epoxy.models

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.android.apps.R
import com.android.apps.databinding.InternalAdBinding
import com.android.apps.epoxy.helpers.ViewBindingEpoxyModelWithHolder
import com.android.apps.extensions.goStore
import com.android.apps.repository.config.Config

@EpoxyModelClass(layout = R.layout.internal_ad)
abstract class InternalAdModel : ViewBindingEpoxyModelWithHolder<InternalAdBinding>() {

    @EpoxyAttribute
    lateinit var ad: Config.InternalAdV2.Content

    override fun InternalAdBinding.bind() {
        titleQc.text = ad.title
        gotoStore.setOnClickListener {
            it.context.goStore(ad.uri)
        }
    }

}
