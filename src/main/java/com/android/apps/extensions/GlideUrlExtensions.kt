package com.android.apps.extensions

import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders

/**
 * The image host only serves requests that carry its Referer header.
 */
fun buildGlideImageUrl(url: String): GlideUrl {
    val headers = LazyHeaders.Builder()
        .addHeader("Referer", "https://www.thewatchcartoononline.tv")
        .build()
    return GlideUrl(url, headers)
}

@JvmName("buildGlideImageUrlOf")
fun String.buildGlideImageUrl() = buildGlideImageUrl(this)
