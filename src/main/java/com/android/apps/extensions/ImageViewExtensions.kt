/*
 * Glide image loaders for ImageView. One sends a fixed Referer header and always applies a
 * 24-pixel rounding. The other takes a prepared GlideUrl and an optional radius, and can replace
 * the remote image with a bundled drawable, depending on config and settings.
 */
package com.android.apps.extensions

import android.widget.ImageView
import android.graphics.Bitmap
import com.android.apps.R
import com.android.apps.components.settings.SettingModule
import com.android.apps.repository.config.ConfigRepository
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

fun ImageView.glideLoadImage(url: String) {
    val header = LazyHeaders.Builder()
    // Every request made by this overload carries the same Referer header.
    header.addHeader("Referer", "https://www.thewatchcartoononline.tv")
    val model = GlideUrl(url, header.build())

    Glide.with(this.context)
        .load(model)
        .transform(CenterCrop(), RoundedCorners(24))
        .into(this)
}

fun ImageView.glideLoadImage(glideUrl: GlideUrl, roundedCorners: Int = 0) {
    val listTransformation = mutableListOf<Transformation<Bitmap>>()
    // The CenterCrop() transform always comes first; rounding is added only for a positive radius, so 0 or
    // a negative value means square corners.
    listTransformation.add(CenterCrop())

    if (roundedCorners > 0) {
        listTransformation.add(RoundedCorners(roundedCorners))
    }

    // If either condition holds, the bundled img_default drawable is loaded instead of the URL.
    val model = if (ConfigRepository.getInstance().config.testing == 4
        || !SettingModule.getInstance().isSupportCountry
    ) {
        R.drawable.img_default
    } else {
        glideUrl
    }

    // no_image is the error() image for this request.
    Glide.with(this)
        .load(model)
        .transform(*listTransformation.toTypedArray())
        .error(R.drawable.no_image)
        .into(this)
}
