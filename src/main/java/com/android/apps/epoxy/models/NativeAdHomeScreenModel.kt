/*
 * Epoxy model for a native-ad slot on the home screen. Its bind only uses Glide, tied to the root
 * view's context, to load a placeholder drawable into the loadingNative view.
 */
package com.android.apps.epoxy.models

import com.airbnb.epoxy.EpoxyModelClass
import com.android.apps.R
import com.android.apps.databinding.NativeHomeScreenBinding
import com.android.apps.epoxy.helpers.ViewBindingEpoxyModelWithHolder
import com.bumptech.glide.Glide

@EpoxyModelClass(layout = R.layout.native_home_screen)
abstract class NativeAdHomeScreenModel : ViewBindingEpoxyModelWithHolder<NativeHomeScreenBinding>(){
    override fun NativeHomeScreenBinding.bind() {
        Glide.with(root.context)
            .load(R.drawable.big_placeholder)
            .into(loadingNative)
    }

}
