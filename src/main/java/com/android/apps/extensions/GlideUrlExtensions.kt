package com.android.apps.extensions

import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders

/**
 * The image host only serves requests that carry its Referer header.
 */
fun String.buildGlideImageUrl(): GlideUrl {
    // Every request built here carries the Referer, and Glide's cache key is still the URL string
    // alone.
    val headers = LazyHeaders.Builder()
        .addHeader("Referer", "https://www.thewatchcartoononline.tv")
        .build()
    return GlideUrl(this, headers)
}
