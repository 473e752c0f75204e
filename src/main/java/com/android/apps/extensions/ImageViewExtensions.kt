package com.android.apps.extensions

import android.widget.ImageView
import com.android.apps.R
import com.android.apps.components.settings.SettingModule
import com.android.apps.repository.config.ConfigRepository
import com.bumptech.glide.b_2
import com.bumptech.glide.load.m
import com.bumptech.glide.load.n.g
import com.bumptech.glide.load.n.j
import com.bumptech.glide.load.resource.bitmap.i
import com.bumptech.glide.load.resource.bitmap.x

fun ImageView.glideLoadImage(url: String) {
    val header = j.a()
    header.b("Referer", "https://www.thewatchcartoononline.tv")
    val model = g(url, header.c())

    b_2.t(this.context)
        .p(model)
        .j0(i(), x(24))
        .w0(this)
}

fun ImageView.glideLoadImage(glideUrl: g, roundedCorners: Int = 0) {
    val listTransformation = mutableListOf<m>()
    // The i() transform always comes first; rounding is added only for a positive radius, so 0 or
    // a negative value means square corners.
    listTransformation.add(i())

    if (roundedCorners > 0) {
        listTransformation.add(x(roundedCorners))
    }

    // When testing is 4 or the country is not supported, the default image is shown instead of the
    // URL.
    val model = if (ConfigRepository.getInstance().config.testing == 4
        || !SettingModule.getInstance().isSupportCountry
    ) {
        R.drawable.img_default
    } else {
        glideUrl
    }

    // no_image is passed through i() for this request.
    b_2.u(this)
        .p(model)
        .j0(*listTransformation.toTypedArray())
        .i(R.drawable.no_image)
        .w0(this)
}
